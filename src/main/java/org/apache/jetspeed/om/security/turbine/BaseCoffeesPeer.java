package org.apache.jetspeed.om.security.turbine;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.QueryDataSet;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.map.MapBuilder;
import org.apache.torque.map.TableMap;
import org.apache.torque.om.ObjectKey;
import org.apache.torque.om.SimpleKey;
import org.apache.torque.util.BasePeer;
import org.apache.torque.util.Criteria;

public abstract class BaseCoffeesPeer
    extends BasePeer
{
    /** the name of the database for this peer class */
    public static final String DATABASE_NAME = "default";
    
    /** the table name for this class */
    public static final String TABLE_NAME = "COFFEES";

    /** fully qualified column names */
    public static final String COFFEE_ID;
    public static final String COFFEE_NAME;
    public static final String SUPPLIER_ID;
    public static final String PRICE;
    public static final String SALES;
    public static final String TOTAL;


    /** number of columns in this table */
    public static final int numColumns = 6;

    protected static final String CLASSNAME_DEFAULT = "org.apache.jetspeed.om.security.turbine.Coffees";
    protected static final Class CLASS_DEFAULT;

    /**
     * Column names are built first, e.g. PRICE becomes "COFFEES.PRICE", then the map builder is
     * either built now if Torque is already initialized or registered so Torque builds it during
     * initialization.
     */
    static
    {
        COFFEE_ID = TABLE_NAME + ".COFFEE_ID";
        COFFEE_NAME = TABLE_NAME + ".COFFEE_NAME";
        SUPPLIER_ID = TABLE_NAME + ".SUPPLIER_ID";
        PRICE = TABLE_NAME + ".PRICE";
        SALES = TABLE_NAME + ".SALES";
        TOTAL = TABLE_NAME + ".TOTAL";

        // add table into default DB
        if ( Torque.isInit() )
        {
            try
            {
                getMapBuilder();
            }
            catch ( Exception e )
            {
                // Failure is only logged, so class loading continues without a table map.
                category.error("Could not initialize Peer",e);
            }
        }
        else
        {
            Torque.registerMapBuilder("org.apache.jetspeed.om.security.turbine.map.CoffeesMapBuilder");
        }

        CLASS_DEFAULT = initClass (CLASSNAME_DEFAULT);
    }

    /**
     * Get the MapBuilder related to this peer.
     * 
     * @return A MapBuilder
     * @throws TorqueException Any exceptions caught during processing will be 
     *         rethrown wrapped into a TorqueException.
     */
    public static MapBuilder getMapBuilder() 
        throws TorqueException
    {
        return BasePeer.getMapBuilder(
            "org.apache.jetspeed.om.security.turbine.map.CoffeesMapBuilder");
    }

    private static Class initClass(String className )
    {
        Class c = null;
        try
        {
            c = Class.forName(className);
        }
        catch (Throwable t)
        {
            category.error(
                "A FATAL ERROR has occurred which should not "
                    + "have happened under any circumstance.  Please notify "
                    + "the Turbine developers <turbine-dev@jakarta.apache.org> "
                    + "and give as many details as possible (including the error "
                    + "stack trace).", t);
            // Errors are rethrown; any other failure is logged and returns null, leaving
            // CLASS_DEFAULT null.
            if(t instanceof Error)
            {
                throw (Error)t.fillInStackTrace();
            }
        }
        return c;
    }

    

    /**
     * Method resultSet2Objects converts the contents of a JDBC ResultSet
     * into a List of Apache Torque objects
     * 
     * @param results A ResultSet cotaining PK columns to load the PK from
     *        Torque objects
     * @return List of Torque objects
     * @throws TorqueException A SQL or Torque operation goes wrong
     */
    public static List resultSet2Objects(final ResultSet results)
        throws TorqueException
    {
    
        try
        {
            QueryDataSet qds = null;
            List rows=null;
            try
            {
                qds = new QueryDataSet(results);
                rows = BasePeer.getSelectResults(qds);
            }
            finally
            {
                // The data set is closed even when reading fails; rows are already copied out
                // before populateObjects runs.
                if(qds != null)
                {
                    qds.close();
                }
            }
            return populateObjects(rows);
        }
        catch(SQLException e)
        {
            // SQL and Village failures are both rethrown wrapped in a TorqueException.
            throw new TorqueException(e);
        }
        catch(com.workingdogs.village.DataSetException e)
        {
            throw new TorqueException(e);
        }                   
    }

    public static ObjectKey doInsert(Criteria criteria)
        throws TorqueException
    {
        // A null connection makes BasePeer run the insert on a connection of its own.
        return doInsert(criteria,(Connection) null);
    }


    public static ObjectKey doInsert(Criteria criteria, Connection con)
        throws TorqueException
    {
        // The database name is replaced with DATABASE_NAME only when the criteria carries Torque's
        // default database name; any other name is kept.
        if(criteria.getDbName() == Torque.getDefaultDB()) {
          criteria.setDbName(DATABASE_NAME);
        }
        if ( con == null )
        {
            return BasePeer.doInsert(criteria);
        }
        return BasePeer.doInsert(criteria, con);
    }





    public static void addSelectColumns(Criteria criteria)
        throws TorqueException
    {
    
        // Adds all six columns in a fixed order; populateObject reads them by position, so this
        // order and the offsets there must change together.
        criteria.addSelectColumn(COFFEE_ID);
    
        criteria.addSelectColumn(COFFEE_NAME);
    
        criteria.addSelectColumn(SUPPLIER_ID);
    
        criteria.addSelectColumn(PRICE);
    
        criteria.addSelectColumn(SALES);
    
        criteria.addSelectColumn(TOTAL);
    
    }

    /**
     * row2Object
     * @param row A Village Row contianing values for one Torque Object
     * @param colOffset An integer denoting the position of the first col 
     *        in the row
     * @param cls An object implemeting Persistent
     * @return A new instance of the Class cls and populated with the contents
     *         of row
     */
    public static Coffees row2Object(Record row, int colOffset, Class cls)
        throws TorqueException
    {
        try
        {
            Coffees obj = (Coffees) cls.newInstance();
            populateObject(row, colOffset, obj);
            // Both flags are cleared after populating, so a loaded object counts as stored and
            // unchanged.
            obj.setModified( false );
            obj.setNew(false);           
            return obj;
        }
        catch (InstantiationException e)
        {
            // Failure to create an instance of cls is rethrown wrapped in a TorqueException.
            throw new TorqueException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new TorqueException(e);
        }
    }

    /**
     * populateObject
     *
     * @param row A Village Row contianing values for one Torque Object
     * @param colOffset An integer denoting the position of the first col 
     *        in the row
     * @param obj An object implementing Persistent 
     */

    public static void populateObject(Record row, int colOffset, Coffees obj)
        throws TorqueException
    {
        try
        {
            // Reads six consecutive positions from colOffset; with the offset 1 that
            // populateObjects passes, positions 1 to 6 map to COFFEE_ID through TOTAL.
            obj.setCoffeeId(row.getValue(colOffset + 0).asInt());
        
            obj.setCoffeeName(row.getValue(colOffset + 1).asString());
        
            obj.setSupplierId(row.getValue(colOffset + 2).asInt());
        
            obj.setPrice(row.getValue(colOffset + 3).asDouble());
        
            obj.setSales(row.getValue(colOffset + 4).asInt());
        
            obj.setTotal(row.getValue(colOffset + 5).asInt());
        
        }
        catch (DataSetException e)
        {
            throw new TorqueException(e);
        }
    }

    public static List doSelect(Criteria criteria)
        throws TorqueException
    {
        return populateObjects(doSelectVillageRecords(criteria));
    }

    public static List doSelect(Criteria criteria, Connection con)
        throws TorqueException
    {
        return populateObjects(doSelectVillageRecords(criteria, con));
    }


    public static List doSelectVillageRecords(Criteria criteria)
        throws TorqueException
    {
        return doSelectVillageRecords(criteria, (Connection) null);
    }

    public static List doSelectVillageRecords(Criteria criteria, Connection con)
        throws TorqueException
    {

        List rows = null ;
        // Columns are added only when the caller chose none; caller-chosen columns must still
        // start with the six in this class's order for populateObjects to read them.
        if (criteria.getSelectColumns().size() == 0)
        {
            addSelectColumns(criteria);
        }

        // BasePeer returns a List of Value (Village) arrays.  The array
        // order follows the order columns were placed in the Select clause.
        if(criteria.getDbName() == Torque.getDefaultDB()) {
          criteria.setDbName(DATABASE_NAME);
        }
        // A null connection makes BasePeer run the select on a connection of its own.
        if (con == null)
        {
            rows = BasePeer.doSelect(criteria);
        }
        else
        {
            rows = BasePeer.doSelect(criteria, con);
        }
        return rows;
    }

    public static List populateObjects(List records)
        throws TorqueException
    {
        // Produces exactly one Coffees object per record, in record order.
        List results = new ArrayList(records.size());
        // populate the object(s)
        for(int i=0; i<records.size(); i++)
        {
            Record row = (Record) records.get(i);
            // Offset 1 addresses the first value in each Village record.
            results.add(row2Object(row, 1,
                getOMClass()));
        }
        return results;
    }

    public static Class getOMClass()
        throws TorqueException
    {
        return CLASS_DEFAULT;
    }

    public static void doUpdate(Criteria criteria)
        throws TorqueException
    {
        doUpdate(criteria, (Connection) null);
    }

    public static void doUpdate(Criteria criteria, Connection con)
        throws TorqueException
    {


        // The select criteria names DATABASE_NAME explicitly and holds only the key.
        Criteria selectCriteria = new Criteria(DATABASE_NAME, 2 );

            // Moves COFFEE_ID out of the caller's criteria into selectCriteria, so the key picks
            // the row and every remaining entry becomes a value to set. The caller's criteria is
            // changed by this call.
            selectCriteria.put(COFFEE_ID, criteria.remove(COFFEE_ID));


        if(criteria.getDbName() == Torque.getDefaultDB()) {
          criteria.setDbName(DATABASE_NAME);
        }

        // A null connection makes BasePeer run the update on a connection of its own.
        if (con == null)
        {
            BasePeer.doUpdate(selectCriteria, criteria);
        }
        else
        {
            BasePeer.doUpdate(selectCriteria, criteria, con);
        }
    }

    public static void doDelete(Criteria criteria)
        throws TorqueException
    {
        doDelete(criteria, (Connection) null);
    }

    public static void doDelete(Criteria criteria, Connection con)
        throws TorqueException
    {
        if(criteria.getDbName() == Torque.getDefaultDB()) {
          criteria.setDbName(DATABASE_NAME);
        }
        // A null connection makes BasePeer run the delete on a connection of its own.
        if (con == null)
        {
            BasePeer.doDelete(criteria);
        }
        else
        {
            BasePeer.doDelete(criteria, con);
        }
    }

    

    /** build select criteria from an Torque Object */
    public static List doSelect(Coffees obj)
        throws TorqueException
    {
        return doSelect(buildCriteria(obj));
    }

    /** insert a Torque Object */
    public static void doInsert(Coffees obj)
        throws TorqueException
    {
        // The key from the insert becomes the object's primary key, then the object is marked
        // stored and unchanged.
        obj.setPrimaryKey(doInsert(buildCriteria(obj)));
        obj.setNew(false);
        obj.setModified( false );
    }

    /** update a Torque Object */
    public static void doUpdate(Coffees obj)
        throws TorqueException
    {
        // Only the modified flag is cleared; an update does not change whether the object counts
        // as new.
        doUpdate(buildCriteria(obj));
        obj.setModified( false );
    }

    /** delete a Torque Object */
    public static void doDelete(Coffees obj)
        throws TorqueException
    {
        // The criteria holds every column value, so only rows matching all of them are deleted,
        // not just the key.
        doDelete(buildCriteria(obj));
    }


    /** insert a Torque Object */
    public static void doInsert(Coffees obj, Connection con)
        throws TorqueException
    {
        obj.setPrimaryKey(doInsert(buildCriteria(obj), con));
        obj.setNew(false);
        obj.setModified( false );
    }

    /** update a Torque Object */
    public static void doUpdate(Coffees obj, Connection con)
        throws TorqueException
    {
        doUpdate(buildCriteria(obj), con);
        obj.setModified( false );
    }

    /** delete a Torque Object */
    public static void doDelete(Coffees obj, Connection con)
        throws TorqueException
    {
        doDelete(buildCriteria(obj), con);
    }

    /**
     * Method to delete a row based on a primary key
     * @param pk The primary key for the row to delete
     * @throws TorqueException A DB operation goes wrong
     */
	public static void doDelete(ObjectKey pk)
        throws TorqueException
	{
        doDelete(pk,(Connection) null);
	}

    /**
     * Method to delete a row based on a primary key
     * @param pk The primary key for the row to delete
     * @param con A Connection
     * @throws TorqueException A DB operation goes wrong
     */
	public static void doDelete(ObjectKey pk, Connection con)
        throws TorqueException
	{
		doDelete(buildCriteria(pk), con);

    }

    public static Criteria buildCriteria( ObjectKey pk )
    {
        // No database name is given here; doSelect and doDelete switch a default name to
        // DATABASE_NAME.
        Criteria criteria = new Criteria();
        criteria.add( COFFEE_ID, pk );
        return criteria;
    }

    public static Criteria buildCriteria( Coffees obj )
    {
        Criteria criteria = new Criteria(DATABASE_NAME);
        // A new object adds no COFFEE_ID entry; the key returned by the insert is then stored on
        // the object by doInsert.
        if (!obj.isNew())
        criteria.add(COFFEE_ID, obj.getCoffeeId());

        criteria.add(COFFEE_NAME, obj.getCoffeeName());

        criteria.add(SUPPLIER_ID, obj.getSupplierId());

        criteria.add(PRICE, obj.getPrice());

        criteria.add(SALES, obj.getSales());

        criteria.add(TOTAL, obj.getTotal());

        return criteria;
    }

    /**
     * Method to select a row based on primary key values
     * the primary key column is of type INTEGER
     *
     * @param pk the primary key for the object to retrieve
     * @throws TorqueException
     */
    public static Coffees retrieveByPK(int pk)
        throws TorqueException
    {
        // Wraps the int in a key object, so this takes the same path as any other ObjectKey.
        return retrieveByPK(SimpleKey.keyFor(pk));
    }

    /**
     * Method to select a row based on a primary key
     * @param pk The primary key of the row to select
     * @throws TorqueException A DB operation goes wrong or the primary
     *         key passed is retrieved too many (!=1) results
     */
    public static Coffees retrieveByPK(ObjectKey pk)
        throws TorqueException
    {
        Connection db = null;
        Coffees retVal = null;
        try
        {
            // The connection is closed in the finally block, whether the lookup succeeds or
            // throws.
            db = Torque.getConnection(DATABASE_NAME);
            retVal = retrieveByPK(pk, db);
        }
        finally
        {
            Torque.closeConnection(db);
        }
        return(retVal);
    }

    /**
     * Method to select a row based on a primary key
     * @param pk The primary key of the row to select
     * @param dbcon A Connection
     * @throws TorqueException A DB operation goes wrong or the primary
     *         key passed is retrieved too many (!=1) results
     */
    public static Coffees retrieveByPK(ObjectKey pk, Connection dbcon)
        throws TorqueException
    {
        Criteria criteria = buildCriteria( pk );
        List objs = doSelect(criteria, dbcon);
        // Zero rows and more than one row both fail, so a missing key throws rather than returning
        // null.
        if ( objs.size() != 1 )
        {
            throw new TorqueException( "Failed to select one "
                + "and only one row." );
        }
        return( (Coffees)objs.get(0) );
    }

    /**
     * Method to select a row based on primary key values
     * the primary key column is of type INTEGER
     *
     * @param pks the primary keys for the objects to retrieve
     * @throws TorqueException
     */
    public static List retrieveByPKs( List pks )
        throws TorqueException
    {
        Connection db = null;
        List retVal = null;
        try
        {
            // The connection is closed in the finally block, whether the lookup succeeds or
            // throws.
            db = Torque.getConnection(DATABASE_NAME);
            retVal = retrieveByPKs(pks, db );
        }
        finally
        {
            Torque.closeConnection(db);
        }
        return retVal;
    }

    /**
     * Method to select a row based on primary key values
     * the primary key column is of type INTEGER
     *
     * @param pks the primary keys for the objects to retrieve
     * @throws TorqueException
     */
    public static List retrieveByPKs( List pks, Connection dbcon )
        throws TorqueException
    {
        List objs = null;
        // A null or empty key list returns an empty list without running a query.
        if ( pks == null || pks.size() == 0 )
        {
            objs = new LinkedList();
        }
        else
        {
            Criteria criteria = new Criteria();
            // One query selects every listed key; keys with no row are skipped, not reported.
            criteria.addIn ( COFFEE_ID, pks );
            objs = doSelect( criteria, dbcon );
        }
        return( objs );
    }


    protected static TableMap getTableMap()
        throws TorqueException
    {
        return Torque.getDatabaseMap(DATABASE_NAME).getTable(TABLE_NAME);
    }
        
    }
