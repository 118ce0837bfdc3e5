// Stand-in for the consent SDK's UI configuration (not served): a plain holder.
package com.onetrust.otpublishers.headless.Public;

public class OTConfiguration {
}
