package org.apache.jetspeed.om.security.turbine;

import java.sql.Connection;

import org.apache.torque.TorqueException;
import org.apache.torque.om.BaseObject;
import org.apache.torque.om.NumberKey;
import org.apache.torque.om.ObjectKey;
import org.apache.torque.util.Transaction;

/**
 * Base class for a row of the COFFEES table. Its values are read and
 * written by {@link BaseCoffeesPeer}.
 */
public abstract class BaseCoffees extends BaseObject
{
    /** the value for the COFFEE_ID field */
    private int coffeeId;

    /** the value for the COFFEE_NAME field */
    private String coffeeName;

    /** the value for the SUPPLIER_ID field */
    private int supplierId;

    /** the value for the PRICE field */
    private double price;

    /** the value for the SALES field */
    private int sales;

    /** the value for the TOTAL field */
    private int total;

    /**
     * Get the CoffeeId
     *
     * @return int
     */
    public int getCoffeeId()
    {
        return coffeeId;
    }

    /**
     * Set the value of CoffeeId
     *
     * @param v new value
     */
    public void setCoffeeId(int v)
    {
        // Setters mark the object modified only when the value really changes, and save() writes
        // nothing for an unmodified object.
        if (this.coffeeId != v)
        {
            this.coffeeId = v;
            setModified(true);
        }
    }

    /**
     * Get the CoffeeName
     *
     * @return String
     */
    public String getCoffeeName()
    {
        return coffeeName;
    }

    /**
     * Set the value of CoffeeName
     *
     * @param v new value
     */
    public void setCoffeeName(String v)
    {
        // Null-safe comparison: null to null is no change, while null to a value or a value to
        // null is one.
        if (this.coffeeName == null ? v != null : !this.coffeeName.equals(v))
        {
            this.coffeeName = v;
            setModified(true);
        }
    }

    /**
     * Get the SupplierId
     *
     * @return int
     */
    public int getSupplierId()
    {
        return supplierId;
    }

    /**
     * Set the value of SupplierId
     *
     * @param v new value
     */
    public void setSupplierId(int v)
    {
        if (this.supplierId != v)
        {
            this.supplierId = v;
            setModified(true);
        }
    }

    /**
     * Get the Price
     *
     * @return double
     */
    public double getPrice()
    {
        return price;
    }

    /**
     * Set the value of Price
     *
     * @param v new value
     */
    public void setPrice(double v)
    {
        // Compared with !=, so NaN always counts as a change and -0.0 never replaces 0.0.
        if (this.price != v)
        {
            this.price = v;
            setModified(true);
        }
    }

    /**
     * Get the Sales
     *
     * @return int
     */
    public int getSales()
    {
        return sales;
    }

    /**
     * Set the value of Sales
     *
     * @param v new value
     */
    public void setSales(int v)
    {
        if (this.sales != v)
        {
            this.sales = v;
            setModified(true);
        }
    }

    /**
     * Get the Total
     *
     * @return int
     */
    public int getTotal()
    {
        return total;
    }

    /**
     * Set the value of Total
     *
     * @param v new value
     */
    public void setTotal(int v)
    {
        if (this.total != v)
        {
            this.total = v;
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
        // The key must be a NumberKey, or the cast throws ClassCastException; it goes through the
        // setter, so a changed id marks the object modified.
        setCoffeeId(((NumberKey) key).intValue());
    }

    /**
     * Stores the object in the database. If the object is new,
     * it inserts it; otherwise an update is performed.
     *
     * @throws TorqueException if the database operation fails
     */
    public void save() throws TorqueException
    {
        save(BaseCoffeesPeer.DATABASE_NAME);
    }

    /**
     * Stores the object in the database, inside a transaction.
     *
     * @param dbName the name of the database
     * @throws TorqueException if the database operation fails
     */
    public void save(String dbName) throws TorqueException
    {
        // Declared outside the try so the catch can roll back the same connection that began the
        // transaction.
        Connection con = null;
        try
        {
            // The write and the commit share one connection, so they form one transaction; a
            // TorqueException rolls it back and is rethrown.
            con = Transaction.begin(dbName);
            save(con);
            Transaction.commit(con);
        }
        catch (TorqueException e)
        {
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
        // An object with no changes is never written, not even when it is new and has never been
        // inserted.
        if (isModified())
        {
            // After a successful insert the object is neither new nor modified, as the tests show,
            // so a later save() with changes updates the same row.
            if (isNew())
            {
                // The cast holds only for Coffees instances; the peer takes and returns that
                // subclass.
                BaseCoffeesPeer.doInsert((Coffees) this, con);
            }
            else
            {
                BaseCoffeesPeer.doUpdate((Coffees) this, con);
            }
        }
    }
}
