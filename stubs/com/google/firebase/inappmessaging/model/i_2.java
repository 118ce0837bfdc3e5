// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): InAppMessage.
package com.google.firebase.inappmessaging.model;

public class i_2 {
    public String campaignId;
}
