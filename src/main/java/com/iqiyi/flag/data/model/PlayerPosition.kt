/*
 * Mutable pair of vertical and horizontal grid coordinates that can be overwritten in place,
 * compared field by field, and turned into a numeric direction code pointing toward another cell.
 */
package com.iqiyi.flag.data.model

data class PlayerPosition(var vPosition: Int, var hPosition: Int){

    fun set(otherPosition: PlayerPosition) {
        this.vPosition = otherPosition.vPosition
        this.hPosition = otherPosition.hPosition
    }

    fun set(vPosition: Int, hPosition: Int) {
        this.vPosition = vPosition
        this.hPosition = hPosition
    }

    /**
     * The first matching branch wins, so horizontal moves beat vertical ones: from (2,2) to (1,1),
     * hPosition 1 < 2 gives 1. Same cell gives -1.
     */
    fun direction(vPosition: Int, hPosition: Int):Int{
        return when {
            // A current position of (-1,-1) always yields -1, whatever the target is.
            this.hPosition == -1 && this.vPosition == -1 -> -1
            hPosition < this.hPosition -> {
                1
            }
            vPosition < this.vPosition -> {
                2
            }
            hPosition > this.hPosition -> {
                3
            }
            vPosition > this.vPosition -> {
                4
            }
            else -> -1
        }
    }

    fun equal(otherPosition:PlayerPosition):Boolean{
        return (this.vPosition == otherPosition.vPosition) && (this.hPosition == otherPosition.hPosition)
    }

    fun equal(vPosition: Int, hPosition: Int):Boolean{
        return (this.vPosition == vPosition) && (this.hPosition == hPosition)
    }

    override fun toString(): String {
        return "(vPosition:$vPosition, hPosition:$hPosition)"
    }
}
