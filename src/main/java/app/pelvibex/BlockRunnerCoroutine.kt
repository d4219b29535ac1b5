/*
 * Wraps a function and its list so run can apply it later.
 */
package app.pelvibex

class BlockRunnerCoroutine(private val block: (List<*>) -> Unit, private val items:List<*>){
    fun run(){
        return block(items)

    }
}
