/*
 * Runs a short Torque demo: after Torque.init reads Torque.properties, three coffees of supplier
 * 101 and an admin role are saved, then the coffees are selected by supplier and the role is
 * fetched by its generated key, and Torque.shutdown ends the run.
 */
import java.util.Iterator;

import org.apache.jetspeed.om.security.turbine.BaseCoffeesPeer;
import org.apache.jetspeed.om.security.turbine.BaseTurbineRolePeer;
import org.apache.jetspeed.om.security.turbine.Coffees;
import org.apache.jetspeed.om.security.turbine.TurbineRole;
import org.apache.torque.Torque;
import org.apache.torque.util.Criteria;

/**
 * Saves a few coffees and a role, then selects and fetches them back
 * through the peers and prints what came back.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        Torque.init("Torque.properties");

        String[] names = {"Colombian", "French_Roast", "Espresso"};
        double[] prices = {7.99, 8.99, 9.99};
        for (int i = 0; i < names.length; i++)
        {
            Coffees coffee = new Coffees();
            coffee.setCoffeeName(names[i]);
            coffee.setSupplierId(101);
            coffee.setPrice(prices[i]);
            coffee.save();
        }

        // Any earlier admin row is deleted first because ROLE_NAME is unique, and a second insert
        // with that name would fail.
        Criteria admin = new Criteria();
        admin.add(BaseTurbineRolePeer.ROLE_NAME, "admin");
        BaseTurbineRolePeer.doDelete(admin);
        TurbineRole role = new TurbineRole();
        role.setRoleName("admin");
        role.setObjectdata("all rights".getBytes("UTF-8"));
        role.save();

        // Coffees are never deleted here, so rows for supplier 101 left by earlier runs are
        // printed as well.
        Criteria criteria = new Criteria();
        criteria.add(BaseCoffeesPeer.SUPPLIER_ID, 101);
        for (Iterator i = BaseCoffeesPeer.doSelect(criteria).iterator(); i.hasNext();)
        {
            Coffees coffee = (Coffees) i.next();
            System.out.println("coffee " + coffee.getCoffeeId() + ": "
                + coffee.getCoffeeName() + " at " + coffee.getPrice());
        }
        // save stored the database-generated key in roleId, so the role can be fetched back by it.
        TurbineRole stored = BaseTurbineRolePeer.retrieveByPK(role.getRoleId());
        System.out.println("role " + stored.getRoleId() + ": " + stored.getRoleName()
            + " (" + new String(stored.getObjectdata(), "UTF-8") + ")");

        Torque.shutdown();
    }
}
