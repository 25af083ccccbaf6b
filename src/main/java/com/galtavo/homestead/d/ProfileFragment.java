package com.galtavo.homestead.d;

/**
 * The profile ("Me") page behind the main screen's sliding menu. It is UserFragment itself, put
 * straight into MainActivity's personal_fragment so the avatar pick and crop results come back to it.
 */
public class ProfileFragment extends UserFragment {
}
