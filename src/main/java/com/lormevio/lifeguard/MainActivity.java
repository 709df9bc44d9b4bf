/*
 * Serves as the app's Capacitor bridge activity, adding nothing to what BridgeActivity provides.
 */
package com.lormevio.lifeguard;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
