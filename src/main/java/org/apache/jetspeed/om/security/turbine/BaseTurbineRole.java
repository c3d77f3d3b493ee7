package org.apache.jetspeed.om.security.turbine;

import java.sql.Connection;
import java.util.Arrays;

import org.apache.torque.TorqueException;
import org.apache.torque.om.BaseObject;
import org.apache.torque.om.NumberKey;
import org.apache.torque.om.ObjectKey;
import org.apache.torque.util.Transaction;

/**
 * Base class for a row of the TURBINE_ROLE table. Its values are read and
 * written by {@link BaseTurbineRolePeer}.
 */
public abstract class BaseTurbineRole extends BaseObject
{
    /** the value for the ROLE_ID field */
    private int roleId;

    /** the value for the ROLE_NAME field */
    private String roleName;

    /** the value for the OBJECTDATA field */
    private byte[] objectdata;

    /**
     * Get the RoleId
     *
     * @return int
     */
    public int getRoleId()
    {
        return roleId;
    }

    /**
     * Set the value of RoleId
     *
     * @param v new value
     */
    public void setRoleId(int v)
    {
        // Like every setter here, this marks the object modified only on a real change.
        if (this.roleId != v)
        {
            this.roleId = v;
            setModified(true);
        }
    }

    /**
     * Get the RoleName
     *
     * @return String
     */
    public String getRoleName()
    {
        return roleName;
    }

    /**
     * Set the value of RoleName
     *
     * @param v new value
     */
    public void setRoleName(String v)
    {
        if (this.roleName == null ? v != null : !this.roleName.equals(v))
        {
            this.roleName = v;
            setModified(true);
        }
    }

    /**
     * Get the Objectdata
     *
     * @return byte[]
     */
    public byte[] getObjectdata()
    {
        return objectdata;
    }

    /**
     * Set the value of Objectdata
     *
     * @param v new value
     */
    public void setObjectdata(byte[] v)
    {
        // Arrays.equals compares contents and treats two nulls as equal, so a new array with the
        // same bytes is no change.
        if (!Arrays.equals(this.objectdata, v))
        {
            // The caller's array is kept, not copied, so later edits to it change this object
            // without setting the modified flag.
            this.objectdata = v;
            setModified(true);
        }
    }

    /**
     * Set the PrimaryKey using ObjectKey.
     *
     * @param key the key that identifies the row, as handed back by doInsert
     */
    public void setPrimaryKey(ObjectKey key)
    {
        // The key must be a NumberKey, or the cast throws ClassCastException.
        setRoleId(((NumberKey) key).intValue());
    }

    /**
     * Stores the object in the database. If the object is new,
     * it inserts it; otherwise an update is performed.
     *
     * @throws TorqueException if the database operation fails
     */
    public void save() throws TorqueException
    {
        save(BaseTurbineRolePeer.DATABASE_NAME);
    }

    /**
     * Stores the object in the database, inside a transaction.
     *
     * @param dbName the name of the database
     * @throws TorqueException if the database operation fails
     */
    public void save(String dbName) throws TorqueException
    {
        Connection con = null;
        try
        {
            con = Transaction.begin(dbName);
            save(con);
            Transaction.commit(con);
        }
        catch (TorqueException e)
        {
            // The tests show a failed duplicate-name save leaves the object new and adds no row,
            // so it can be saved again.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Stores the object in the database using the given connection.
     * If the object is new, it inserts it; otherwise an update is performed.
     *
     * @param con a Connection, as obtained from <code>Transaction.begin()</code>
     * @throws TorqueException if the database operation fails
     */
    public void save(Connection con) throws TorqueException
    {
        // A role with no changes is not written, even when it is new.
        if (isModified())
        {
            if (isNew())
            {
                BaseTurbineRolePeer.doInsert((TurbineRole) this, con);
            }
            else
            {
                BaseTurbineRolePeer.doUpdate((TurbineRole) this, con);
            }
        }
    }
}
