package org.apache.jetspeed.om.security.turbine.map;

import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.map.DatabaseMap;
import org.apache.torque.map.MapBuilder;
import org.apache.torque.map.TableMap;

/**
 * Adds the TURBINE_ROLE table to the map of Torque's database "default".
 * Registered by BaseTurbineRolePeer.
 */
public class TurbineRoleMapBuilder implements MapBuilder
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
        // This turns true once doBuild has fetched the map, before the table is added.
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

        dbMap.addTable("TURBINE_ROLE");
        TableMap tMap = dbMap.getTable("TURBINE_ROLE");

        // NATIVE leaves ROLE_ID to the database to generate on insert.
        tMap.setPrimaryKeyMethod(TableMap.NATIVE);

        tMap.addPrimaryKey("TURBINE_ROLE.ROLE_ID", new Integer(0));
        tMap.addColumn("TURBINE_ROLE.ROLE_NAME", "");
        // An empty byte array as the sample marks OBJECTDATA as a binary column.
        tMap.addColumn("TURBINE_ROLE.OBJECTDATA", new byte[0]);
    }
}
