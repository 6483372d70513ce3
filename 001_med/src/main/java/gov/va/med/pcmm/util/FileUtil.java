/*
 * Holds only a class logger; declares no methods or other state.
 */
package gov.va.med.pcmm.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {
    
    private static final Logger log = LoggerFactory.getLogger(FileUtil.class);

}
