package app.log

/**
 * Helper para logging unificado
 */
object LogHelper {
    
    /**
     * Both methods discard their arguments and write nothing.
     */
    fun logDebug(tag: String, message: String) {
        // No escribe nada en el registro
    }
    
    fun logInfo(tag: String, message: String) {
        // No escribe nada en el registro
    }
    
}
