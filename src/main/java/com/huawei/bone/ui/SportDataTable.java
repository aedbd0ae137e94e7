package com.huawei.bone.ui;

import com.huawei.bone.sns.menu.RightMenuFragment;

/**
 * The main screen's right drawer: the social and member menu.
 */
public class SportDataTable extends RightMenuFragment
{
}
