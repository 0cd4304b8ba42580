package com.syvatro.live.params.auth;

/**
 * Body of the create-student call, which the app does not make.
 */
public class CreateStudentParams {
}
