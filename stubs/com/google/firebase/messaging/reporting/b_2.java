// Stand-in for Firebase (not served; minified names as the code uses them): MessagingClientEventExtension.
package com.google.firebase.messaging.reporting;

public class b_2 {
}
