/*
 * Checks that BillingHelper counts a purchase as owned only when its signature matches the
 * purchase JSON under the Base64 public key it was built with. A freshly generated RSA key pair is
 * used each run.
 */
package com.valberen.dietplan.common.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.valberen.dietplan.RobolectricBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class BillingHelperTest extends RobolectricBase {
    @Test
    public void purchaseIsOwnedOnlyWhenItsSignatureVerifies() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String json = "{\"productId\":\"recipe\",\"purchaseToken\":\"token\",\"purchaseState\":0}";
        // The JSON is signed as SHA1withRSA over its UTF-8 bytes, and both signature and key are
        // Base64 without line breaks, the form the helper is given.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), key);

        assertTrue(helper.isOwned(new com.android.billingclient.api.Purchase(json, signature)));
        // Changing the product id leaves the signature stale. The third check builds a helper with
        // no key text, which must also refuse.
        assertFalse(helper.isOwned(new com.android.billingclient.api.Purchase(json.replace("recipe", "item"), signature)));
        assertFalse(new BillingHelper(RuntimeEnvironment.getApplication(), "")
                .isOwned(new com.android.billingclient.api.Purchase(json, signature)));
    }
}
