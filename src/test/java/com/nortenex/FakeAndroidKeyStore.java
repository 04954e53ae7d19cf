/*
 * Registers an in-memory security provider under the name "AndroidKeyStore", so code that asks
 * that provider for an AES KeyGenerator and a KeyStore can run on the JVM. The generator is
 * initialised with a KeyGenParameterSpec. It makes a random 256-bit key and records it in a shared
 * static map under the spec's alias. The store reads and deletes entries in that same map.
 * install() must run before the code under test first asks for the provider, and it empties the
 * map so each test starts with no keys.
 */
package com.nortenex;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A software stand-in for the device's "AndroidKeyStore" provider, which Robolectric lacks: its
 * KeyGenerator "AES" makes a random key under the spec's alias, its KeyStore serves those keys.
 */
public class FakeAndroidKeyStore extends Provider {

    /**
     * Shared by every Generator and Store instance. The provider maps names to class names, so the
     * JCA creates fresh instances that cannot pass keys to each other except through this static
     * map.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();

    private FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "test keys in memory");
        // Entries map "type.algorithm" to a class name. The JCA builds these classes reflectively
        // through their implicit no-argument constructors, which is why the nested classes are
        // public and static.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs a fresh provider with no keys (each Robolectric sandbox has its own classes). */
    public static void install() {
        KEYS.clear();
        // Removing first matters because Security.addProvider does nothing when a provider of that
        // name is already installed, so an earlier instance would otherwise stay in front.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new FakeAndroidKeyStore());
    }

    public static class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the spec form is accepted, and the cast fails for any other
            // AlgorithmParameterSpec. The alias read here is where engineGenerateKey files the
            // key.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes give a 256-bit AES key. Generating again under the same alias
            // replaces the earlier key in the map.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias yields null.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a secret key, so an alias is a key entry exactly when it exists.
            return KEYS.containsKey(alias);
        }

        /**
         * There is nothing to read because keys live only in the static map. KeyStore.load(null)
         * only marks the store as loaded so that the other calls are allowed.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        /**
         * The stored keys are secret keys without certificates, so every certificate query answers
         * null or false.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Entries can only come from the generator; storing keys, certificates or the whole store
         * is refused.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
