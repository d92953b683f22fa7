/*
 * Config subclass declaring no members; it inherits all behavior unchanged from Config.
 */
package com.zaltenia.config.channel;

import com.zaltenia.config.Config;

public class QuXiaoWaBDConfig extends Config {
}
