package com.syvatro.live.params.auth;

/**
 * Body of the set-address call, which the app does not make.
 */
public class SetAddressParams {
}
