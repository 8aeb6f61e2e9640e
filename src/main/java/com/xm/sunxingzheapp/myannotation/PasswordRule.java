/*
 * Saripaar rule for MyPassword: a value passes only when StringTools.isLoginPassword accepts it.
 */
package com.xm.sunxingzheapp.myannotation;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.xm.sunxingzheapp.tools.StringTools;

public class PasswordRule extends AnnotationRule<MyPassword, String> {

  protected PasswordRule(MyPassword coolBoy) {
    super(coolBoy);
  }

  @Override
  public boolean isValid(String message) {
    return StringTools.isLoginPassword(message);
  }
}
