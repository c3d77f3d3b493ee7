package org.apache.jetspeed.om.security.turbine.map;

import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.map.DatabaseMap;
import org.apache.torque.map.MapBuilder;
import org.apache.torque.map.TableMap;

/**
 * Adds the COFFEES table to the map of Torque's database "default".
 * Registered by BaseCoffeesPeer.
 */
public class CoffeesMapBuilder implements MapBuilder
{
    /** The database map. */
    private DatabaseMap dbMap = null;

    /**
     * Tells us if this DatabaseMapBuilder is built so that we
     * don't have to re-build it every time.
     *
     * @return true if this DatabaseMapBuilder is built
     */
    public boolean isBuilt()
    {
        // This turns true once doBuild has fetched the map, before the table and its columns are
        // added.
        return (dbMap != null);
    }

    /**
     * Gets the databasemap this map builder built.
     *
     * @return the databasemap
     */
    public DatabaseMap getDatabaseMap()
    {
        return this.dbMap;
    }

    /**
     * The doBuild() method builds the DatabaseMap
     *
     * @throws TorqueException
     */
    public void doBuild() throws TorqueException
    {
        // A database named "default" must be set up in the properties Torque was initialised with.
        dbMap = Torque.getDatabaseMap("default");

        dbMap.addTable("COFFEES");
        TableMap tMap = dbMap.getTable("COFFEES");

        // NATIVE leaves COFFEE_ID to the database to generate on insert.
        tMap.setPrimaryKeyMethod(TableMap.NATIVE);

        // The second argument is a sample whose type sets the column's Java type: Integer for int,
        // "" for String, Double for PRICE.
        tMap.addPrimaryKey("COFFEES.COFFEE_ID", new Integer(0));
        tMap.addColumn("COFFEES.COFFEE_NAME", "");
        tMap.addColumn("COFFEES.SUPPLIER_ID", new Integer(0));
        tMap.addColumn("COFFEES.PRICE", new Double(0));
        tMap.addColumn("COFFEES.SALES", new Integer(0));
        tMap.addColumn("COFFEES.TOTAL", new Integer(0));
    }
}
