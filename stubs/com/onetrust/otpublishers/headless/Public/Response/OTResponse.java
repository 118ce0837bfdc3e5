// Stand-in for the consent SDK's response object (not served).
package com.onetrust.otpublishers.headless.Public.Response;

public class OTResponse {
}
