// Stand-in for a Facebook SDK app-events class (minified appevents.m_2): the code only checks a
// target's type against it.
package com.facebook.appevents;

public class m_2 {
}
