/*
 * Checks BaseTurbineRolePeer against the live database: each test starts from an empty
 * TURBINE_ROLE table, inserts roles through a helper and reads them back after each peer call.
 * Besides plain insert, select, update and delete it covers the binary OBJECTDATA column,
 * including null and negative bytes, and a failed save on the unique ROLE_NAME.
 */
package org.apache.jetspeed.om.security.turbine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.om.ObjectKey;
import org.apache.torque.util.Criteria;
import org.junit.Before;
import org.junit.Test;

import com.workingdogs.village.Record;

public class BaseTurbineRolePeerTest
{
    /**
     * Emptying the table before each test keeps the row counts from count() exact.
     */
    @Before
    public void emptyTable() throws Exception
    {
        Database.clear(BaseTurbineRolePeer.TABLE_NAME);
    }

    /**
     * objectdata may be null, as for the user and guest roles below.
     */
    private static TurbineRole insert(String name, byte[] objectdata)
        throws TorqueException
    {
        TurbineRole role = new TurbineRole();
        role.setRoleName(name);
        role.setObjectdata(objectdata);
        BaseTurbineRolePeer.doInsert(role);
        return role;
    }

    /**
     * An empty Criteria selects every row, so this is the table's row count.
     */
    private static int count() throws TorqueException
    {
        return BaseTurbineRolePeer.doSelect(new Criteria()).size();
    }

    @Test
    public void insertFromObjectAndFromCriteria() throws Exception
    {
        TurbineRole admin = insert("admin", new byte[] {1, 2, 3});
        assertTrue(admin.getRoleId() > 0);
        assertFalse(admin.isNew());

        Criteria criteria = new Criteria();
        criteria.add(BaseTurbineRolePeer.ROLE_NAME, "user");
        // Only ROLE_NAME is given, so OBJECTDATA reads back as null; the key is expected to be
        // admin's id plus one.
        ObjectKey key = BaseTurbineRolePeer.doInsert(criteria);
        assertEquals(admin.getRoleId() + 1, ((NumberKey) key).intValue());
        assertEquals("user", BaseTurbineRolePeer.retrieveByPK(key).getRoleName());
        assertNull(BaseTurbineRolePeer.retrieveByPK(key).getObjectdata());
    }

    @Test
    public void saveInsertsUpdatesAndRollsBack() throws Exception
    {
        TurbineRole role = new TurbineRole();
        role.setRoleName("admin");
        role.setObjectdata(new byte[] {1, 2, 3});
        role.save();
        assertFalse(role.isNew());

        // setObjectdata compares array contents, so a new array with other bytes marks the role
        // modified and save updates it; -1 and -128 check that signed bytes come back unchanged.
        role.setObjectdata(new byte[] {0, -1, 127, -128});
        role.save();
        TurbineRole stored = BaseTurbineRolePeer.retrieveByPK(role.getRoleId());
        assertEquals("admin", stored.getRoleName());
        assertArrayEquals(new byte[] {0, -1, 127, -128}, stored.getObjectdata());

        TurbineRole twin = new TurbineRole();
        twin.setRoleName("admin");
        try
        {
            // ROLE_NAME is unique, so the insert fails; save rolls back its transaction and
            // rethrows, the twin stays new, and the table still holds one row.
            twin.save();
            fail("ROLE_NAME is unique");
        }
        catch (TorqueException e)
        {
            assertTrue(twin.isNew());
        }
        assertEquals(1, count());
    }

    @Test
    public void selectByCriteriaByExampleAndAsRecords() throws Exception
    {
        insert("admin", new byte[] {1});
        insert("user", null);

        Criteria criteria = new Criteria();
        criteria.add(BaseTurbineRolePeer.ROLE_NAME, "admin");
        List roles = BaseTurbineRolePeer.doSelect(criteria);
        assertEquals(1, roles.size());
        assertArrayEquals(new byte[] {1}, ((TurbineRole) roles.get(0)).getObjectdata());

        // Only roleName is set on the example, and it matches just the user row.
        TurbineRole example = new TurbineRole();
        example.setRoleName("user");
        roles = BaseTurbineRolePeer.doSelect(example);
        assertEquals(1, roles.size());
        assertEquals("user", ((TurbineRole) roles.get(0)).getRoleName());

        // The admin criteria is reused; record index 2 is expected to hold ROLE_NAME.
        List records = BaseTurbineRolePeer.doSelectVillageRecords(criteria);
        assertEquals(1, records.size());
        assertEquals("admin", ((Record) records.get(0)).getValue(2).asString());
    }

    @Test
    public void updateByObjectAndByCriteria() throws Exception
    {
        TurbineRole role = insert("admin", new byte[] {1});
        role.setRoleName("root");
        // doUpdate writes the renamed role back to the row with its id.
        BaseTurbineRolePeer.doUpdate(role);
        assertEquals("root", BaseTurbineRolePeer.retrieveByPK(role.getRoleId()).getRoleName());

        Criteria criteria = new Criteria();
        // ROLE_ID chooses the row and ROLE_NAME is the new value; OBJECTDATA is left as it was.
        criteria.add(BaseTurbineRolePeer.ROLE_ID, role.getRoleId());
        criteria.add(BaseTurbineRolePeer.ROLE_NAME, "superuser");
        BaseTurbineRolePeer.doUpdate(criteria);
        TurbineRole stored = BaseTurbineRolePeer.retrieveByPK(role.getRoleId());
        assertEquals("superuser", stored.getRoleName());
        assertArrayEquals(new byte[] {1}, stored.getObjectdata());
    }

    @Test
    public void deleteByObjectByCriteriaAndByKey() throws Exception
    {
        insert("admin", new byte[] {1, 2, 3});
        TurbineRole user = insert("user", null);
        insert("guest", null);

        // admin was inserted just before user, so its id is expected to be one less.
        TurbineRole admin = BaseTurbineRolePeer.retrieveByPK(user.getRoleId() - 1);
        // Each delete is checked by count: by object, then by name, then by key.
        BaseTurbineRolePeer.doDelete(admin);
        assertEquals(2, count());

        Criteria criteria = new Criteria();
        criteria.add(BaseTurbineRolePeer.ROLE_NAME, "guest");
        BaseTurbineRolePeer.doDelete(criteria);
        assertEquals(1, count());

        BaseTurbineRolePeer.doDelete(new NumberKey(user.getRoleId()));
        assertEquals(0, count());
    }

    @Test
    public void retrieveByPKFailsForAKeyNotStored() throws Exception
    {
        TurbineRole role = insert("admin", null);
        assertEquals("admin",
            BaseTurbineRolePeer.retrieveByPK(new NumberKey(role.getRoleId())).getRoleName());
        try
        {
            // No row holds the id after the newest one, so retrieveByPK throws with this message
            // instead of returning null.
            BaseTurbineRolePeer.retrieveByPK(role.getRoleId() + 1);
            fail("no row should be found");
        }
        catch (TorqueException e)
        {
            assertEquals("Failed to select one and only one row.", e.getMessage());
        }
    }

    @Test
    public void retrieveByPKs() throws Exception
    {
        TurbineRole admin = insert("admin", null);
        insert("user", null);
        TurbineRole guest = insert("guest", null);

        List pks = Arrays.asList(new Integer[] {
            new Integer(admin.getRoleId()), new Integer(guest.getRoleId()) });
        // Only the count is checked since row order is not fixed; an empty list and null give
        // empty results.
        List roles = BaseTurbineRolePeer.retrieveByPKs(pks);
        assertEquals(2, roles.size());
        assertTrue(BaseTurbineRolePeer.retrieveByPKs(Arrays.asList(new Object[0])).isEmpty());
        assertTrue(BaseTurbineRolePeer.retrieveByPKs(null).isEmpty());
    }

    @Test
    public void resultSet2Objects() throws Exception
    {
        TurbineRole admin = insert("admin", new byte[] {4, 5});

        Connection con = Torque.getConnection(BaseTurbineRolePeer.DATABASE_NAME);
        try
        {
            Statement st = con.createStatement();
            // No ORDER BY is needed since the table holds a single row.
            ResultSet rs = st.executeQuery(
                "SELECT ROLE_ID, ROLE_NAME, OBJECTDATA FROM TURBINE_ROLE");
            List roles = BaseTurbineRolePeer.resultSet2Objects(rs);
            // The statement is closed after conversion, since closing it closes its ResultSet.
            st.close();
            assertEquals(1, roles.size());
            TurbineRole role = (TurbineRole) roles.get(0);
            assertEquals(admin.getRoleId(), role.getRoleId());
            assertEquals("admin", role.getRoleName());
            assertArrayEquals(new byte[] {4, 5}, role.getObjectdata());
        }
        finally
        {
            // The connection is returned even if an assertion fails.
            Torque.closeConnection(con);
        }
    }
}
