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

/** 
 * Peer class for the TURBINE_ROLE table.
 */
public abstract class BaseTurbineRolePeer extends BasePeer
{
    /** the name of the database */
    public static final String DATABASE_NAME = "default";

    /** The table name for this class */
    public static final String TABLE_NAME = "TURBINE_ROLE";

	/** A class that can be returned by this peer. */
    protected static final String CLASSNAME_DEFAULT = "org.apache.jetspeed.om.security.turbine.TurbineRole";

    /** The class that is returned by this peer. */
    protected static final Class CLASS_DEFAULT;

	/**
	 * A class that can be returned by this peer.
	 *
	 * @return A Class.
	 */
	public static Class getOMClass ()
		throws TorqueException
	{
		// This returns null when initClass could not load the class.
		return CLASS_DEFAULT;
	}

    /** The total number of columns. */
    public static final int numColumns = 3;

    /** the column name for the ROLE_ID field */
    public static final String ROLE_ID;
    /** the column name for the ROLE_NAME field */
    public static final String ROLE_NAME;
    /** the column name for the OBJECTDATA field */
    public static final String OBJECTDATA;

    /**
     * Column names are built first because getMapBuilder may need them. CLASS_DEFAULT is assigned
     * last.
     */
    static
    {
        ROLE_ID = TABLE_NAME + '.' + "ROLE_ID";
        ROLE_NAME = TABLE_NAME + '.' + "ROLE_NAME";
        OBJECTDATA = TABLE_NAME + '.' + "OBJECTDATA";
    
        // attempt to initialize Peer
        if (Torque.isInit())
        {
            try
            {
                getMapBuilder();
            }
            catch (Exception e)
            {
                // The failure is logged and not rethrown, so class loading of this peer still
                // completes.
                category.error("Could not initialize Peer", e);
            }
        }
        else
        {
            Torque.registerMapBuilder("org.apache.jetspeed.om.security.turbine.map.TurbineRoleMapBuilder");
        }

        // If loading fails with anything but an Error, CLASS_DEFAULT stays null. getOMClass then
        // returns null, and row2Object fails with a NullPointerException at cls.newInstance().
        CLASS_DEFAULT = initClass(CLASSNAME_DEFAULT);
    }

    /**
     * This looks up the map builder by class name from BasePeer, which creates it on first use.
     */
    public static MapBuilder getMapBuilder()
        throws TorqueException
    {
        return BasePeer
            .getMapBuilder("org.apache.jetspeed.om.security.turbine.map.TurbineRoleMapBuilder");
    }

    /**
     * Initializes a class.  This is needed because
     * BasePeer.retrieveClass(String) seems to gobble up exceptions
     * that we are interested to see (like ClassNotFoundException).
     *
     * @param s Class to load.
     */
    private static Class initClass(String s)
    {
        Class c = null;

        try
        {
            c = Class.forName(s);
        }
        catch (Throwable t)
        {
            // Errors are rethrown after logging. Any other Throwable is logged, and the method
            // returns null.
            category.error(

                "A FATAL ERROR has occurred which should not "
                    + "have happened under any circumstance.  Please notify "
                    + "the Turbine developers <turbine-dev@jakarta.apache.org> "
                    + "and give as many details as possible (including the error "
                    + "stack trace).",
                t);

            // Error is a subclass of Throwable that represents
            // serious problems that a reasonable application should
            // not try to catch.
            if (t instanceof java.lang.Error)
            {
                // Still want to throw the Error as normal.
                throw (java.lang.Error) t.fillInStackTrace();
            }

            // In the case we do catch a Throwable that is not an Error
            // we will just return null and let the calling methods throw
            // a NullPointerException.
            return null;
        }

        return c;
    }

    /**
     * Get a List of objects based on a resultset returned from a SQL
     * query.
     *
     * @param results A resultset from a SQL query.
     * @return a List of objects that were read from <code>results</code>.
     * @throws TorqueException Any exceptions caught during processing will be
     *		rethrown wrapped into a TorqueException.
     */
    public static List resultSet2Objects(ResultSet results)
        throws TorqueException
    {
		try
		{
            QueryDataSet qds = null;
            List rows = null;

            try
            {
                // The rows are copied out of the data set before it is closed. populateObjects
                // works on that copy after the close.
                qds = new QueryDataSet(results);
                rows = BasePeer.getSelectResults(qds);
            }
            finally
            {
                // qds is still null if the QueryDataSet constructor threw, so close is called only
                // when it was created.
                if(qds != null)
                {
                    qds.close();
                }
            }
            return populateObjects(rows);
		}
		catch (SQLException e)
		{
			throw new TorqueException(e);
		}
		catch (DataSetException e)
		{
			throw new TorqueException(e);
		}
    }

    /**
     * Method to perform inserts based on values and keys in a
     * Criteria.
     *
     * <p>This method should not be used to create new persistent
     * objects, use the method that takes an instance of the
     * persistent object as a param.
     *
     * @param criteria A Criteria object containing values used for 
     * creating a row in the table.
     * @return An ObjectKey that identifies the row that was inserted.
     * @throws TorqueException Error performing database query.
     */
    public static ObjectKey doInsert(Criteria criteria)
        throws TorqueException
    {
		return doInsert(criteria, (Connection)null);
    }

    /**
     * Method to perform inserts based on values and keys in a
     * Criteria using a connection that was created from Transaction.
     * See <code>Transaction.begin()</code>.
     *
     * <p>This method should not be used to create new persistent
     * objects, use the method that takes an instance of the
     * persistent object as a param.
     *
     * @param criteria A Criteria object containing values used for 
     * creating a row in the table.
     * @param con A <code>Connection</code> object.
     * @return An ObjectKey that identifies the row that was inserted.
     * @throws TorqueException Error performing database query.
     */
    public static ObjectKey doInsert(Criteria criteria, Connection con)
        throws TorqueException
    {
		// A criteria still carrying Torque's default database name is pointed at this peer's
		// database. Any other name is kept.
		if (criteria.getDbName() == Torque.getDefaultDB())
		{
			criteria.setDbName(DATABASE_NAME);
		}
		// When no connection is given, BasePeer obtains and releases its own. With a connection,
		// the call joins the caller's transaction.
		return (con == null) ? BasePeer.doInsert(criteria)
			: BasePeer.doInsert(criteria, con);
    }

   /**
    * Adds all columns of this table to the select list of the given criteria.
    */
   public static void addSelectColumns(Criteria criteria)
       throws TorqueException
   {
       criteria.addSelectColumn(ROLE_ID);
       criteria.addSelectColumn(ROLE_NAME);
       criteria.addSelectColumn(OBJECTDATA);
   }

   /**
    * Create a new TurbineRole from a row of a record.
    *
    * @param row A Record.
    * @return A TurbineRole.
    * @throws TorqueException Any exceptions caught during processing will be
    *         rethrown wrapped into a TorqueException.
    */
   public static TurbineRole row2Object(Record row,
         int offset, Class cls) throws TorqueException
   {
       try
       {
		   TurbineRole obj = (TurbineRole) cls.newInstance();
           populateObject(row, offset, obj);
           // The object was just read from the database, so it is marked as stored and unchanged.
           // A later save then updates it and does not insert it again.
           obj.setModified(false);
           obj.setNew(false);
           return obj;
	   }
	   catch (InstantiationException e)
	   {
		   throw new TorqueException(e);
	   }
	   catch (IllegalAccessException e)
	   {
		   throw new TorqueException(e);
	   }
   }

   /**
    * Populates an object from a row in a record.
    *
    * @param row A Record.
    * @param obj A TurbineRole.
    * @throws TorqueException Any exceptions caught during processing will be
    *         rethrown wrapped into a TorqueException.
    */
   public static void populateObject( Record row,
         int offset, TurbineRole obj)
         throws TorqueException
   {
       try
       {
           // The positions offset+0, +1 and +2 follow the order in addSelectColumns. Reordering
           // either one without the other puts values into the wrong fields.
           obj.setRoleId( row.getValue(offset+0).asInt() );
           obj.setRoleName( row.getValue(offset+1).asString() );
           obj.setObjectdata( row.getValue(offset+2).asBytes() );

        }
        catch (DataSetException e)
        {
            throw new TorqueException(e);
        }
    }

    /**
     * Method to perform deletes based on values and keys in a
     * Criteria.
     *
     * <p>This method should be used for deleting persistent objects
     * or any other values on the TURBINE_ROLE table.
     *
     * @param criteria A Criteria object containing the values
     * used to create a delete statement.
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(Criteria criteria)
        throws TorqueException
    {
		doDelete(criteria, (Connection)null);
    }

    /**
     * Method to perform deletes using an existing
     * <code>Connection</code> object obtained from
     * <code>Transaction.begin()</code>.
     *
     * @param criteria A Criteria object.
	 * @param con A Connection object.
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(Criteria criteria, Connection con)
        throws TorqueException
    {
		if (criteria.getDbName() == Torque.getDefaultDB())
		{
			criteria.setDbName(DATABASE_NAME);
		}
		if (con == null)
		{
			BasePeer.doDelete(criteria);
		}
		else
		{
			BasePeer.doDelete(criteria, con);
		}
    }

    /**
     * Method to do selects based on the values in a TurbineRole.
     *
     * @param vo A TurbineRole.
     * @return A List of objects filled with the results of the select.
     * @throws TorqueException Error performing database query.
     */
    public static List doSelect(TurbineRole vo) throws TorqueException
    {
        return doSelect(buildCriteria(vo));
    }

    /**
     * Method to perform inserts based on values in a TurbineRole.
     * If the primary key contains a generated value, set the values
	 * of the primary key in the TurbineRole. Should only be used for
     * populated TurbineRole.
     *
     * @param vo A TurbineRole.
     * @throws TorqueException Error performing database query.
     */
    public static void doInsert(TurbineRole vo) throws TorqueException
    {
         // The key from the insert is stored before the flags are cleared. After this,
         // buildCriteria(vo) includes ROLE_ID, so a later update or delete targets this row.
         vo.setPrimaryKey(BaseTurbineRolePeer.doInsert(BaseTurbineRolePeer.buildCriteria(vo)));
        vo.setNew(false);
        vo.setModified(false);
     }

    /**
     * Method to perform updates based on values in a TurbineRole.
     * Should only be used for populated TurbineRole.
     *
     * @param vo A TurbineRole
     * @throws TorqueException Error performing database query.
     */
    public static void doUpdate(TurbineRole vo) throws TorqueException
    {
        BaseTurbineRolePeer.doUpdate(BaseTurbineRolePeer.buildCriteria(vo));
        // Only the modified flag is cleared. isNew is left as it was.
        vo.setModified(false);
     }

    /**
     * Method to perform deletes based on values in a TurbineRole.
     * Should only be used for populated TurbineRole.
     *
     * @param vo A TurbineRole
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(TurbineRole vo) throws TorqueException
    {
        // Only ROLE_ID of the object is used; its other fields do not affect which row is deleted.
        BaseTurbineRolePeer.doDelete(SimpleKey.keyFor(vo.getRoleId()));
     }

     /**
      * Method to perform inserts based on values in a TurbineRole.
     * Should only be used for populated TurbineRole.
      * using an existing <code>Connection</code> object obtained
      * from <code>Transaction.begin()</code>.
      *
      * @param vo A TurbineRole
      * @param con A Connection object.
      * @throws TorqueException Error performing database query.
      */
     public static void doInsert(TurbineRole vo, Connection con)
         throws TorqueException
     {
        vo.setPrimaryKey(BaseTurbineRolePeer.doInsert(BaseTurbineRolePeer.buildCriteria(vo), con));
        vo.setNew(false);
        vo.setModified(false);
     }

    /**
     * Method to perform updates based on values in a TurbineRole.
     * Should only be used for populated TurbineRole.
     *
     * @param vo A TurbineRole.
     * @param con A Connection object.
     * @throws TorqueException Error performing database query.
     */
    public static void doUpdate(TurbineRole vo, Connection con)
        throws TorqueException
    {
        BaseTurbineRolePeer.doUpdate(BaseTurbineRolePeer.buildCriteria(vo), con);
        vo.setModified(false);
     }

    /**
     * Method to perform deletes based on values in a TurbineRole.
     * Should only be used for populated TurbineRole.
     *
     * @param vo A TurbineRole.
     * @param con A Connection object.
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(TurbineRole vo, Connection con)
        throws TorqueException
    {
        BaseTurbineRolePeer.doDelete(SimpleKey.keyFor(vo.getRoleId()), con);
     }

    /**
     * Deletes the row with the given primary key.
     *
     * @param pk An ObjectKey.
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(ObjectKey pk) throws TorqueException
    {
        doDelete(pk, (Connection)null);
    }

    /**
     * Deletes the row with the given primary key.
     *
     * @param pk an ObjectKey.
     * @param con a Connection.
     * @throws TorqueException Error performing database query.
     */
    public static void doDelete(ObjectKey pk, Connection con)
        throws TorqueException
    {
        doDelete(buildCriteria(pk), con);
    }

    /**
     * Builds a Criteria that selects the row with the given primary key.
     *
     * @param pk an ObjectKey.
     */
    public static Criteria buildCriteria( ObjectKey pk )
    {
        Criteria criteria = new Criteria();
        criteria.add(ROLE_ID, pk );
        return criteria;
    }

    /**
     * Method to perform updates based on values and keys in a
     * Criteria. The primary key is taken out of the criteria and
     * used in the where clause.
     *
     *  @param criteria A Criteria object containing the primary key
     *  and the modified values.
     *  @throws TorqueException Error performing database query.
     */
    public static void doUpdate(Criteria criteria)
        throws TorqueException
    {
        doUpdate(criteria, (Connection)null);
    }

    /**
     * Method to perform updates based on values and keys in a
     * Criteria. The primary key is taken out of the criteria and
     * used in the where clause.
     *
     * @param criteria A Criteria object containing the primary key
     * and the modified values.
     * @param con A Connection object.
     * @throws TorqueException Error performing database query.
     */
    public static void doUpdate(Criteria criteria, Connection con)
        throws TorqueException
    {
        // The select criteria holds only the key column, so an initial size of 2 is enough.
        Criteria selectCriteria = new Criteria(DATABASE_NAME, 2);
        // ROLE_ID is taken out of the caller's criteria so that it becomes the WHERE condition and
        // is left out of the SET list. This changes the passed criteria. The criteria must carry
        // ROLE_ID; buildCriteria(TurbineRole) adds it only for objects that are not new, so
        // doUpdate(vo) needs an object already stored.
        selectCriteria.put(ROLE_ID, criteria.remove(ROLE_ID));
		if (criteria.getDbName() == Torque.getDefaultDB())
		{
			criteria.setDbName(DATABASE_NAME);
		}
        if (con == null)
        {
            BasePeer.doUpdate(selectCriteria, criteria);
        }
        else
        {
            BasePeer.doUpdate(selectCriteria, criteria, con);
        }
    }

    /**
     * Build a Criteria object from an instance of this peer's Object
     * peer.  Used to generate Criteria which can be passed to
     * doInsert(), doUpdate(), etc.
     * 
     * @param vo A TurbineRole.
     */
    public static Criteria buildCriteria(TurbineRole vo)
    {
        Criteria criteria = new Criteria(DATABASE_NAME);
        // A new object leaves ROLE_ID out so the database or key generator supplies it.
        // doInsert(vo) then copies the returned key into the object.
        if ( ! vo.isNew())
             criteria.add(ROLE_ID, vo.getRoleId());
        criteria.add(ROLE_NAME, vo.getRoleName());
        criteria.add(OBJECTDATA, vo.getObjectdata());
         return criteria;
     }

	/**
	 * Method to do selects based on an existing Criteria.
	 *
	 * @param criteria A Criteria object containing values used to
	 * build the select.
	 * @return A List of objects filled with the results of the select.
	 * @throws TorqueException Error performing database query.
	 */
    public static List doSelect(Criteria criteria)
        throws TorqueException
    {
		return populateObjects(doSelectVillageRecords(criteria));
    }

    /**
     * Method to do selects based on an existing Criteria, in the
     * context of the given connection.
     *
     * @param criteria A Criteria object containing values used to
     * build the select.
     * @param con A Connection object.
     * @return A List of objects filled with the results of the select.
     * @throws TorqueException Error performing database query.
     */
    public static List doSelect(Criteria criteria, Connection con)
        throws TorqueException
    {
		return populateObjects(doSelectVillageRecords(criteria, con));
    }

	/**
	 * Method to do selects based on an existing Criteria.
	 *
	 * @param criteria A Criteria object containing values used to
	 * build the select.
	 * @return The results of the select as VillageRecords.
	 * @throws TorqueException Error performing database query.
	 */
    public static List doSelectVillageRecords(Criteria criteria)
        throws TorqueException
    {
		return doSelectVillageRecords(criteria, (Connection)null);
    }

    /**
     * Method to do selects based on an Criteria, in the
     * context of the given connection.
     *
     * @param criteria A Criteria object containing values used to
     * build the select.
     * @param con A Connection object.
     * @return The results of the select as VillageRecords.
     * @throws TorqueException Error performing database query.
     */
    public static List doSelectVillageRecords(Criteria criteria, Connection con)
        throws TorqueException
    {
        // All three columns are added only when the caller selected none. If a caller picks its
        // own columns, populateObjects still reads ROLE_ID, ROLE_NAME and OBJECTDATA from
        // positions 1 to 3, so those columns must come first and in that order.
        if (criteria.getSelectColumns().size() == 0)
        {
            addSelectColumns(criteria);
        }

		if (criteria.getDbName() == Torque.getDefaultDB())
		{
			criteria.setDbName(DATABASE_NAME);
		}

		return (con == null) ? BasePeer.doSelect (criteria)
			: BasePeer.doSelect (criteria, con);
    }

    /**
     * The returned List contains objects of type
     * <code>TurbineRole</code>.
     *
     * @param records The Village records to convert.
     */
    public static List populateObjects(List records) throws TorqueException
    {
		// The list is sized to the record count and keeps the row order of the query.
		List results = new ArrayList(records.size());
        // populate the object(s)
        for(int i=0; i<records.size(); i++)
        {
            Record row = (Record) records.get(i);
            // Offset 1 is passed because Village record values are numbered from 1. With offset 1,
            // ROLE_ID is read from value 1 and OBJECTDATA from value 3.
            results.add(BaseTurbineRolePeer
                .row2Object(row, 1,
                    BaseTurbineRolePeer.getOMClass()));
        }
        return results;
    }

  	/**
	 * Retrieves an TurbineRole object from the database. 
	 *
	 * @param pk An int with the value of the primary key.
	 * @return A TurbineRole.
	 * @throws TorqueException Any exceptions caught during processing will be
	 *         rethrown wrapped into a TorqueException.
	 */
	public static TurbineRole retrieveByPK(int pk)
		throws TorqueException
	{
		return retrieveByPK( SimpleKey.keyFor(pk) );
	}

    /**
     * Retrieves an TurbineRole object from the database. 
     *
     * @param pk An ObjectKey with the value of the primary key.
     * @return An TurbineRole.
     * @throws TorqueException Any exceptions caught during processing will be
     *         rethrown wrapped into a TorqueException.
     */
    public static TurbineRole retrieveByPK(ObjectKey pk) 
        throws TorqueException
    {
        Connection db= null;
        TurbineRole retVal = null;
        try
        {
        db = Torque.getConnection(DATABASE_NAME);
        retVal = retrieveByPK( pk, db );
        }
        finally
        {
            // The connection taken from DATABASE_NAME is closed whether the lookup returns or
            // throws.
            Torque.closeConnection(db);
        }
        return retVal;
    }

    /**
     * Retrieves an TurbineRole object from the database. 
     *
     * @param pk An ObjectKey with the value of the primary key.
     * @param con A database connection.
     * @return An TurbineRole.
     * @throws TorqueException Any exceptions caught during processing will be
     *         rethrown wrapped into a TorqueException.
     */
    public static TurbineRole retrieveByPK(ObjectKey pk, Connection con)
        throws TorqueException
    {
        Criteria criteria = buildCriteria(pk);
        List v = doSelect(criteria, con);
        // A missing row and more than one matching row both end in this exception, so callers
        // never get null here.
        if (v.size() != 1)
        {
            throw
                new TorqueException("Failed to select one and only one row.");
        }
        return (TurbineRole)v.get(0);
    }

    public static List retrieveByPKs(List pks)
        throws TorqueException
    {
        Connection db = null;
        List retVal = null;
        try
        {
            db = Torque.getConnection(DATABASE_NAME);
            retVal = retrieveByPKs(pks, db);
        }
        finally
        {
            // The connection is closed here even when the select throws.
            Torque.closeConnection(db);
        }
        return retVal;

    }

    public static List retrieveByPKs(List pks, Connection dbcon)
        throws TorqueException
    {
        List objs = null;
        // A null or empty key list returns an empty list without querying, so no IN clause with
        // zero values is built.
        if (pks == null || pks.size() == 0)
        {
            objs = new LinkedList();
        }
        else
        {
            // This criteria has no database name of its own. doSelectVillageRecords replaces the
            // default name with DATABASE_NAME.
            Criteria criteria = new Criteria();
            criteria.addIn( ROLE_ID, pks );
            objs = doSelect(criteria, dbcon);
        }

        return objs;
    }

	/**
	 * retrieve the TableMap for the TURBINE_ROLE
	 * table.
	 *
	 * @return the TableMap for the TURBINE_ROLE
	 *         table.
	 */
	protected static TableMap getTableMap()
		throws TorqueException
	{
		// This looks up the TURBINE_ROLE entry in this peer's database map.
		return Torque.getDatabaseMap(DATABASE_NAME).getTable(TABLE_NAME);
	}
}
