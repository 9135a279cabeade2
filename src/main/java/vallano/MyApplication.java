/*
 * An Application subclass that adds nothing to BaseApplication.
 */
package vallano;

import cn.mimenix.android.lib_common.base.BaseApplication;

public class MyApplication extends BaseApplication {
}
