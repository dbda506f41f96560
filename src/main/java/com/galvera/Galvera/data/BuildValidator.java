/*
 * Inspects how the running app was signed and installed. isReleaseSigned parses each signing
 * certificate as X.509 and treats the build as debug-signed when a subject matches the standard
 * Android debug principal. isExpired combines that result with the fixed EXPIRY_DATE, and
 * showExpiredDialog shows a notice on the main thread. getSignatureHash and getInstallerPackage
 * expose the signing digest and the installer name, returning null on failure.
 */
package com.galvera.Galvera.data;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.device.Logger;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public final class BuildValidator
{
  public static final GregorianCalendar EXPIRY_DATE = new GregorianCalendar(2017, 8, 12, 16, 0);
  private static final X500Principal debugCertificate = new X500Principal("CN=Android Debug,O=Android,C=US");

  /**
   * Returns null when any lookup throws.
   */
  public static String getInstallerPackage(Context context)
  {
    String packageName = getPackageName2(context);
    try
    {
      String installer = context.getApplicationContext().getPackageManager().getInstallerPackageName(packageName);
      return installer;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Gets the current Application by calling the non-public ActivityThread.currentApplication
   * method through reflection, so no Context is needed. If reflection fails it returns false,
   * meaning not release-signed.
   */
  public static boolean isReleaseSigned()
  {
    Application application;
    try
    {
      application = (Application)Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
    }
    catch (Exception e)
    {
      Logger.error("Weird error");
      application = null;
    }
    if (application != null)
    {
      new StringBuilder("Application is: ").append(application);
      return isReleaseSigned(application.getApplicationContext());
    }
    return false;
  }

  /**
   * Flag 64 is PackageManager.GET_SIGNATURES. Each signature is hashed with SHA-1 and
   * Base64-encoded without line breaks (flag 2). The loop overwrites hash each time, so with
   * several signatures the last digest is returned. Returns null if the package is not found or
   * the algorithm is unavailable.
   */
  public static String getSignatureHash(Context context)
  {
    String hash = null;
    try
    {
      String packageName = context.getApplicationContext().getPackageName();
      Signature[] signatures = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 64).signatures;
      int count = signatures.length;
      int i = 0;
      while (i < count)
      {
        Signature signature = signatures[i];
        MessageDigest digest = MessageDigest.getInstance("SHA");
        digest.update(signature.toByteArray());
        String encoded = Base64.encodeToString(digest.digest(), 2);
        i++;
        hash = encoded;
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Logger.error(e.getMessage());
      return hash;
    }
    catch (NoSuchAlgorithmException e)
    {
      Logger.error(e.getMessage());
    }
    return hash;
  }

  public static boolean isExpired()
  {
    // Only builds signed with the debug certificate expire
    if (!isReleaseSigned(ActivityBridge.getContext()) && new GregorianCalendar().after(EXPIRY_DATE))
    {
      Logger.error("Build has expired");
      return true;
    }
    return false;
  }

  public static String getPackageName2(Context context)
  {
    try
    {
      String packageName = context.getApplicationContext().getPackageName();
      return packageName;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Posts to the main looper so it can be called from any thread. The dialog uses
   * ActivityBridge.getContext() at the moment the runnable runs, not when this method is called.
   */
  public static void showExpiredDialog()
  {
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable showDialog = new Runnable()
    {
      public final void run()
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBridge.getContext());
        AlertDialog dialog = builder.create();
        dialog.setTitle("Galvera SDK");
        dialog.setMessage("This build has expired, please upgrade");
        String buttonText = "OK";
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface dialogInterface, int which)
          {
          }
        };
        // -1 is DialogInterface.BUTTON_POSITIVE. Its listener does nothing, so pressing OK only
        // dismisses the dialog.
        dialog.setButton(-1, buttonText, onClick);
        dialog.show();
      }
    };
    handler.post(showDialog);
  }

  /**
   * Starts at true and turns false at the first certificate whose subject equals the debug
   * principal. Lookup or parsing failures leave it true, and an empty signature list also gives
   * true.
   */
  public static boolean isReleaseSigned(Context context)
  {
    boolean releaseSigned = true;
    try
    {
      String packageName = context.getApplicationContext().getPackageName();
      Signature[] signatures = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 64).signatures;
      for (int i = 0; i < signatures.length; i++)
      {
        ByteArrayInputStream certificateStream = new ByteArrayInputStream(signatures[i].toByteArray());
        X509Certificate certificate = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(certificateStream);
        if (certificate.getSubjectX500Principal().equals(debugCertificate))
          releaseSigned = false;
        if (!releaseSigned)
          break;
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Logger.error("Error resolving signature");
    }
    catch (CertificateException e)
    {
      Logger.error("Error resolving signature");
    }
    return releaseSigned;
  }
}
