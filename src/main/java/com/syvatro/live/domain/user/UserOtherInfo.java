package com.syvatro.live.domain.user;

/**
 * Further login data kept by LoginPreferences; the app reads none of its fields.
 */
public class UserOtherInfo {
}
