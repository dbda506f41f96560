/*
 * Checks BuildValidator on a debug-signed application. It should not be reported as
 * release-signed. Its signature hash should be the Base64 of the SHA-1 digest of the debug
 * certificate's signature bytes. The installer package set in the package manager should be read
 * back unchanged.
 */
package com.galvera.Galvera.data;

import android.app.Application;
import android.content.pm.Signature;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BuildValidatorTest {
    @Test
    public void answersSignatureHashInstallerAndReleaseSigning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Galvera.signDebug();
        assertFalse(BuildValidator.isReleaseSigned(app));
        byte[] certificate = Files.readAllBytes(new File("src/test/resources/certs/debug.der").toPath());
        // Flag 2 is Base64.NO_WRAP, so the expected hash is one line with no trailing newline.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA").digest(new Signature(certificate).toByteArray()), 2),
                BuildValidator.getSignatureHash(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", BuildValidator.getInstallerPackage(app));
    }
}
