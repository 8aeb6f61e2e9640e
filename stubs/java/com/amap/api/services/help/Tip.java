// Stand-in for the AMap SDK's Tip (not served by any registry): the element type of the
// Inputtips listener's list. No tips are ever requested, so none is made and nothing is read.
package com.amap.api.services.help;

public class Tip {
}
