/*
 * Checks BaseCoffeesPeer against the live database that Torque.properties names. Before each test
 * the COFFEES table is emptied, a helper inserts rows through doInsert, and each test then drives
 * one group of peer calls (insert, save, select, update, delete, key lookups, result-set
 * conversion) and reads rows back to compare. Ids are compared only with one another, never with
 * fixed numbers.
 */
package org.apache.jetspeed.om.security.turbine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

public class BaseCoffeesPeerTest
{
    /**
     * Database.clear also initialises Torque on first use, so every test can call the peers
     * without its own setup.
     */
    @Before
    public void emptyTable() throws Exception
    {
        Database.clear(BaseCoffeesPeer.TABLE_NAME);
    }

    /**
     * Sales and total are fixed at 3 and 30 so later tests can check that these columns survive a
     * round trip.
     */
    private static Coffees insert(String name, int supplierId, double price)
        throws TorqueException
    {
        Coffees coffee = new Coffees();
        coffee.setCoffeeName(name);
        coffee.setSupplierId(supplierId);
        coffee.setPrice(price);
        coffee.setSales(3);
        coffee.setTotal(30);
        BaseCoffeesPeer.doInsert(coffee);
        return coffee;
    }

    /**
     * Names are sorted because the select calls promise no row order; for rows Espresso and Decaf
     * this yields [Decaf, Espresso].
     */
    private static List names(List coffees)
    {
        String[] names = new String[coffees.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = ((Coffees) coffees.get(i)).getCoffeeName();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void insertFromObjectAndFromCriteria() throws Exception
    {
        Coffees colombian = insert("Colombian", 101, 7.99);
        assertTrue(colombian.getCoffeeId() > 0);
        // After doInsert the object counts as stored and unchanged, so a following save would
        // write nothing until a setter changes a value.
        assertFalse(colombian.isNew());
        assertFalse(colombian.isModified());

        Criteria criteria = new Criteria();
        criteria.add(BaseCoffeesPeer.COFFEE_NAME, "Espresso");
        criteria.add(BaseCoffeesPeer.SUPPLIER_ID, 150);
        // Only name and supplier are given; the returned key is the generated id, expected to be
        // Colombian's id plus one since nothing else inserts in between.
        ObjectKey key = BaseCoffeesPeer.doInsert(criteria);
        assertEquals(colombian.getCoffeeId() + 1, ((NumberKey) key).intValue());

        Coffees stored = BaseCoffeesPeer.retrieveByPK(colombian.getCoffeeId());
        assertEquals("Colombian", stored.getCoffeeName());
        // A delta of 0 demands exactly 7.99 back.
        assertEquals(7.99, stored.getPrice(), 0);
        assertEquals(30, stored.getTotal());
        // retrieveByPK takes the ObjectKey from doInsert as well as a plain int id.
        assertEquals(150, BaseCoffeesPeer.retrieveByPK(key).getSupplierId());
    }

    @Test
    public void saveInsertsNewAndUpdatesStored() throws Exception
    {
        Coffees coffee = new Coffees();
        coffee.setCoffeeName("French_Roast");
        coffee.setPrice(8.99);
        // A new object with changed values is inserted, inside a transaction that save opens and
        // commits.
        coffee.save();
        assertFalse(coffee.isNew());
        assertEquals(8.99, BaseCoffeesPeer.retrieveByPK(coffee.getCoffeeId()).getPrice(), 0);

        // The object is now stored, so this second save updates its row; one row in the table
        // proves nothing was inserted again.
        coffee.setPrice(9.49);
        coffee.save();
        List all = BaseCoffeesPeer.doSelect(new Criteria());
        assertEquals(1, all.size());
        assertEquals(9.49, ((Coffees) all.get(0)).getPrice(), 0);
    }

    @Test
    public void selectByCriteriaByExampleAndAsRecords() throws Exception
    {
        Coffees colombian = insert("Colombian", 101, 7.99);
        insert("Espresso", 150, 9.99);
        insert("Decaf", 150, 8.99);

        Criteria criteria = new Criteria();
        criteria.add(BaseCoffeesPeer.SUPPLIER_ID, 150);
        assertEquals(Arrays.asList("Decaf", "Espresso"),
            names(BaseCoffeesPeer.doSelect(criteria)));

        // Selecting by the stored Colombian object finds only its row, and the object built from
        // that row is marked as stored, not new.
        List byExample = BaseCoffeesPeer.doSelect(colombian);
        assertEquals(Arrays.asList("Colombian"), names(byExample));
        assertFalse(((Coffees) byExample.get(0)).isNew());

        criteria = new Criteria();
        criteria.add(BaseCoffeesPeer.COFFEE_NAME, "Decaf");
        // Village Records are indexed from 1; the test expects index 2 to hold COFFEE_NAME and
        // index 4 PRICE, the table's column order.
        List records = BaseCoffeesPeer.doSelectVillageRecords(criteria);
        assertEquals(1, records.size());
        Record row = (Record) records.get(0);
        assertEquals("Decaf", row.getValue(2).asString());
        assertEquals(8.99, row.getValue(4).asDouble(), 0);
    }

    @Test
    public void updateByObjectAndByCriteria() throws Exception
    {
        Coffees coffee = insert("Colombian", 101, 7.99);
        coffee.setSales(5);
        BaseCoffeesPeer.doUpdate(coffee);
        assertEquals(5, BaseCoffeesPeer.retrieveByPK(coffee.getCoffeeId()).getSales());

        Criteria criteria = new Criteria();
        // COFFEE_ID picks the row and PRICE is the only value set; the checks below show the name
        // and the earlier sales of 5 are kept.
        criteria.add(BaseCoffeesPeer.COFFEE_ID, coffee.getCoffeeId());
        criteria.add(BaseCoffeesPeer.PRICE, 6.5);
        BaseCoffeesPeer.doUpdate(criteria);
        Coffees stored = BaseCoffeesPeer.retrieveByPK(coffee.getCoffeeId());
        assertEquals(6.5, stored.getPrice(), 0);
        assertEquals("Colombian", stored.getCoffeeName());
        assertEquals(5, stored.getSales());
    }

    @Test
    public void deleteByObjectByCriteriaAndByKey() throws Exception
    {
        Coffees colombian = insert("Colombian", 101, 7.99);
        Coffees espresso = insert("Espresso", 150, 9.99);
        insert("Decaf", 49, 8.99);
        insert("Mocha", 49, 9.49);

        // Three ways to delete: the Colombian object, every row of supplier 49 (Decaf and Mocha),
        // then Espresso by its key, leaving the table empty.
        BaseCoffeesPeer.doDelete(colombian);
        Criteria criteria = new Criteria();
        criteria.add(BaseCoffeesPeer.SUPPLIER_ID, 49);
        BaseCoffeesPeer.doDelete(criteria);
        assertEquals(Arrays.asList("Espresso"),
            names(BaseCoffeesPeer.doSelect(new Criteria())));

        BaseCoffeesPeer.doDelete(new NumberKey(espresso.getCoffeeId()));
        assertEquals(0, BaseCoffeesPeer.doSelect(new Criteria()).size());
    }

    @Test
    public void retrieveByPKFailsForAKeyNotStored() throws Exception
    {
        Coffees coffee = insert("Colombian", 101, 7.99);
        assertEquals("Colombian",
            BaseCoffeesPeer.retrieveByPK(new NumberKey(coffee.getCoffeeId())).getCoffeeName());
        try
        {
            // No row holds the id after the newest one, so the lookup throws rather than returning
            // null.
            BaseCoffeesPeer.retrieveByPK(coffee.getCoffeeId() + 1);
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
        Coffees colombian = insert("Colombian", 101, 7.99);
        insert("Espresso", 150, 9.99);
        Coffees decaf = insert("Decaf", 150, 8.99);

        // The list holds Integer ids; rows come back for Colombian and Decaf only, while an empty
        // list and null both give an empty result.
        List pks = Arrays.asList(new Integer[] {
            new Integer(colombian.getCoffeeId()), new Integer(decaf.getCoffeeId()) });
        assertEquals(Arrays.asList("Colombian", "Decaf"),
            names(BaseCoffeesPeer.retrieveByPKs(pks)));
        assertTrue(BaseCoffeesPeer.retrieveByPKs(Arrays.asList(new Object[0])).isEmpty());
        assertTrue(BaseCoffeesPeer.retrieveByPKs(null).isEmpty());
    }

    @Test
    public void resultSet2Objects() throws Exception
    {
        Coffees colombian = insert("Colombian", 101, 7.99);
        insert("Espresso", 150, 9.99);

        Connection con = Torque.getConnection(BaseCoffeesPeer.DATABASE_NAME);
        try
        {
            Statement st = con.createStatement();
            // Columns follow the COFFEES map order, and ORDER BY COFFEE_ID puts Colombian,
            // inserted first, at index 0.
            ResultSet rs = st.executeQuery("SELECT COFFEE_ID, COFFEE_NAME, SUPPLIER_ID,"
                + " PRICE, SALES, TOTAL FROM COFFEES ORDER BY COFFEE_ID");
            List coffees = BaseCoffeesPeer.resultSet2Objects(rs);
            // The statement is closed only after conversion, as closing it also closes its
            // ResultSet.
            st.close();
            assertEquals(2, coffees.size());
            Coffees first = (Coffees) coffees.get(0);
            assertEquals(colombian.getCoffeeId(), first.getCoffeeId());
            assertEquals("Colombian", first.getCoffeeName());
            assertEquals(101, first.getSupplierId());
            assertEquals(7.99, first.getPrice(), 0);
            assertEquals(3, first.getSales());
            assertEquals(30, first.getTotal());
            assertEquals("Espresso", ((Coffees) coffees.get(1)).getCoffeeName());
        }
        finally
        {
            // finally gives the connection back even when an assertion fails.
            Torque.closeConnection(con);
        }
    }
}
