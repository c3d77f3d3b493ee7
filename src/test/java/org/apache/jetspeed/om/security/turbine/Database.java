package org.apache.jetspeed.om.security.turbine;

import java.sql.Connection;
import java.sql.Statement;

import org.apache.torque.Torque;

/**
 * Test helper: initialises Torque with the project's settings and empties
 * a table of the MariaDB that scripts/start-mariadb.sh starts.
 */
final class Database
{
    private Database()
    {
    }

    static void clear(String table) throws Exception
    {
        // Torque is initialised only once per JVM, however many tests call this.
        if (!Torque.isInit())
        {
            Torque.init("Torque.properties");
        }
        // The coffees peer's database name is used for every table, so both tables must live in
        // that database.
        Connection con = Torque.getConnection(BaseCoffeesPeer.DATABASE_NAME);
        try
        {
            Statement st = con.createStatement();
            // The table name goes into the SQL text as it is, so callers pass a peer's TABLE_NAME.
            st.executeUpdate("DELETE FROM " + table);
            st.close();
        }
        finally
        {
            Torque.closeConnection(con);
        }
    }
}
