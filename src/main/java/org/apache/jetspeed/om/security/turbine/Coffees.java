package org.apache.jetspeed.om.security.turbine;

import org.apache.torque.om.Persistent;

/**
 * A row of the COFFEES table. The logic lives in {@link BaseCoffees};
 * {@link BaseCoffeesPeer} creates and hands back objects of this class.
 */
public class Coffees
    extends BaseCoffees
    implements Persistent
{
}
