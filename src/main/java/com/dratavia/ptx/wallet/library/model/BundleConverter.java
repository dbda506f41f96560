package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;

/**
 * Two-way copy of an object's fields to and from a Bundle.
 */
public interface BundleConverter {
    void toBundle(Bundle bundle);
    void fromBundle(Bundle bundle);
}
