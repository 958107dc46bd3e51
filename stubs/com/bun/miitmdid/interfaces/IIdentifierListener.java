// Stand-in for the MSA OAID SDK (not served): the answer callback the app passes to InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
