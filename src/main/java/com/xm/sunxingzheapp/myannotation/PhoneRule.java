/*
 * Saripaar rule for Phone: a value passes only when StringTools.isPhone accepts it.
 */
package com.xm.sunxingzheapp.myannotation;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.xm.sunxingzheapp.tools.StringTools;

public class PhoneRule extends AnnotationRule<Phone, String> {

  protected PhoneRule(Phone coolBoy) {
    super(coolBoy);
  }

  @Override
  public boolean isValid(String message) {
    return StringTools.isPhone(message);
  }
}
