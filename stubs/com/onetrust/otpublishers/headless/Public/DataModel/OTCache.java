// Stand-in for the consent SDK's cache settings (not served): keeps the data-subject identifier.
package com.onetrust.otpublishers.headless.Public.DataModel;

/**
 * Holds one data-subject identifier, set through the builder and fixed once built.
 */
public class OTCache {
    public final String dataSubjectIdentifier;

    OTCache(String dataSubjectIdentifier) {
        this.dataSubjectIdentifier = dataSubjectIdentifier;
    }

    public static class OTCacheBuilder {
        private String dataSubjectIdentifier;

        public static OTCacheBuilder newInstance() {
            return new OTCacheBuilder();
        }

        public OTCacheBuilder setDataSubjectIdentifier(String identifier) {
            this.dataSubjectIdentifier = identifier;
            return this;
        }

        public OTCache build() {
            return new OTCache(dataSubjectIdentifier);
        }
    }
}
