// Stand-in for the AMap SDK's Inputtips (not served by any registry): the code only implements its
// listener (it never starts a tips request), so the listener is all there is.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
