/*
 * Lets apps subclass the balance callback binder stub to receive results.
 */
package com.dratavia.ptx.wallet.library.cb;

import com.dratavia.ptx.wallet.library.IBalanceCallback;

public abstract class BalanceCallback extends IBalanceCallback.Stub {
}
