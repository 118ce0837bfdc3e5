// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): ViewIndexer: sends nothing; keeps the last tree digest.
package com.facebook.appevents.codeless;

public class g {
    /** Digest of the last tree. */
    public String d;
    public Object lastRequest;

    /** Sends the request for the tree (not sent here) and keeps its digest. */
    public void b(Object request, String checksum) {
        lastRequest = request;
        d = checksum;
    }

    public static class a_2 {
        /** Builds the indexing request: the tree, token and app id. */
        public static Object a(String tree, com.facebook.a_2 accessToken, String appId) {
            return new Object[]{tree, accessToken, appId};
        }
    }
}
