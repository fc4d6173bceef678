package app.work

/**
 * Utilidades para manejar tags en Work
 */
 object WorkTagUtils {
    
     /**
      * One row is inserted per tag. An empty set inserts nothing.
      */
     fun insertTags(tagDao: WorkTagDao, id: String, tags: Set<String>) {
        tags.forEach { tag ->
            tagDao.insert(WorkSpecTag(tag, id))
        }
    }
    
}
