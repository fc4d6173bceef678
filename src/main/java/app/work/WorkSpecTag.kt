package app.work

/**
 * WorkSpecTag - Relaciona una etiqueta con el id de un WorkSpec
 */
class WorkSpecTag(
    
    val tag: String,
    
    val workSpecId: String
    
)
