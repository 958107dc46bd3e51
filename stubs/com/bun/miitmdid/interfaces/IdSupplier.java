// Stand-in for the MSA OAID SDK (not served): what the listener is handed.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /** The device's OAID, or an empty string when there is none. */
    String getOAID();
}
