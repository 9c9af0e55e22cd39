package cn.dranoro.ebike.module.main.bean

/**
 * An entry of MainActivity's dialog list.
 */
class DialogBean
