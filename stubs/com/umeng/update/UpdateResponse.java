// Stand-in for the Umeng update SDK's UpdateResponse (the real SDK is not served by Maven Central).
package com.umeng.update;

/** Details of an available update; the stand-in never has one. */
public class UpdateResponse {
}
