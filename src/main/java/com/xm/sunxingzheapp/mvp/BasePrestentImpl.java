/*
 * Empty abstract presenter base; subclasses must still supply onDestroy.
 */
package com.xm.sunxingzheapp.mvp;

public abstract class BasePrestentImpl implements BasePrestent {
}
