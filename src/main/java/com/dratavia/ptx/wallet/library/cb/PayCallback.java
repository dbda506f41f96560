/*
 * Lets apps subclass the pay callback binder stub to receive results.
 */
package com.dratavia.ptx.wallet.library.cb;

import com.dratavia.ptx.wallet.library.IPayCallback;

public abstract class PayCallback extends IPayCallback.Stub {

}
