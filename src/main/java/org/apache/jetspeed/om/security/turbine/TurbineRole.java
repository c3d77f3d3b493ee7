package org.apache.jetspeed.om.security.turbine;

import org.apache.torque.om.Persistent;

/**
 * A row of the TURBINE_ROLE table. The logic lives in
 * {@link BaseTurbineRole}; {@link BaseTurbineRolePeer} creates and hands
 * back objects of this class.
 */
public class TurbineRole
    extends BaseTurbineRole
    implements Persistent
{
}
