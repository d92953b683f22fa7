/*
 * Holds six mutable on/off flags, one per ad source name.
 */
package com.sw.basiclib.entity

data class AdConfigBean(var useGdt: Boolean, var useGm: Boolean,var useKs:Boolean,var useSigmob:Boolean,var useBd:Boolean,var useCsj:Boolean)
