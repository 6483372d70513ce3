/*
 * Builds new identifiers from an application's stored sequence number, which is incremented on
 * each call. The number is left-padded to 16 digits and followed by the one-character delimiter,
 * six check digits and a six-character scheme. generateUniqueIdentifier finds the application
 * through securityDAO, then advances its single UniqueIdentifier row through dao, then formats the
 * result. afterPropertiesSet checks that every collaborator and the delimiter are set. Both public
 * methods lock this object, so calls on one instance run one at a time.
 */
package gov.va.med.ciss.service.idmgmt.impl;

import gov.va.med.ciss.model.common.UniqueIdentifier;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.idmgmt.SourceIdService;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Generates unique source identifiers made of a zero-padded sequence number,
 * a delimiter, check digits and an encryption scheme.
 * 
 */
public class SourceIdServiceImpl extends AbstractComponent implements SourceIdService {
    
    /**
     * Six lookup tables, each 10 rows by 16 columns, indexed by getCheckDigit as [check digit
     * position][running value][source digit position].
     */
    private static int cdigit_[][][] = {
        { {4,9,7,4,4,4,4,0,9,9,7,7,8,4,6,8},
          {5,0,6,5,1,1,2,3,6,5,3,5,7,6,5,5},
          {9,4,2,0,3,7,5,1,7,1,0,9,0,3,2,2},
          {3,2,1,7,7,0,6,9,2,4,1,1,3,8,1,0},
          {2,3,3,9,5,9,9,2,3,8,6,0,1,9,8,1},
          {1,6,8,2,0,6,1,7,4,3,5,4,4,2,3,3},
          {7,8,9,1,2,2,0,8,1,6,8,6,9,0,0,4},
          {6,7,0,8,8,8,3,4,5,2,4,3,5,1,4,6},
          {0,1,5,6,6,3,8,5,0,0,9,2,2,5,9,7},
          {8,5,4,3,9,5,7,6,8,7,2,8,6,7,7,9} },
        { {4,7,3,4,6,0,0,1,2,9,5,6,2,6,1,1},
          {0,1,9,2,2,6,4,7,9,8,4,9,7,8,0,7},
          {2,6,4,8,9,2,8,6,7,0,9,3,5,0,8,4},
          {8,0,5,1,3,8,2,3,4,1,0,0,9,1,3,0},
          {5,3,7,0,7,9,9,9,6,2,1,2,8,9,4,8},
          {1,9,8,5,1,5,1,0,5,7,2,8,6,7,7,9},
          {9,5,1,9,5,4,6,5,0,6,3,4,1,3,9,2},
          {3,4,0,3,8,1,3,4,8,5,6,5,4,2,5,5},
          {7,2,6,6,0,3,7,8,1,4,7,1,0,4,6,3},
          {6,8,2,7,4,7,5,2,3,3,8,7,3,5,2,6} },
        { {8,5,2,3,2,7,3,4,6,3,6,1,6,4,5,0},
          {9,7,3,9,9,6,0,7,5,9,4,5,1,8,6,2},
          {1,4,4,5,0,0,4,2,2,6,1,2,8,9,8,6},
          {4,1,0,6,3,3,7,6,8,8,3,8,3,1,1,4},
          {0,0,9,0,5,1,5,3,4,0,5,7,7,2,9,3},
          {3,6,6,2,6,4,6,8,7,1,7,4,2,7,7,9},
          {5,8,1,4,7,2,8,0,1,7,2,3,0,0,4,8},
          {2,9,7,7,4,9,9,1,3,5,0,9,9,6,0,1},
          {7,2,8,1,8,5,1,5,0,2,9,0,5,3,2,7},
          {6,3,5,8,1,8,2,9,9,4,8,6,4,5,3,5} },
        { {5,0,3,6,4,0,6,7,1,6,4,3,5,5,6,6},
          {0,9,7,7,1,3,4,5,2,9,6,6,9,6,7,1},
          {2,3,5,5,9,2,5,6,4,4,8,1,3,4,2,4},
          {4,5,4,1,0,4,2,4,6,7,5,2,0,1,5,3},
          {7,1,2,3,6,6,3,0,0,5,9,8,2,9,9,2},
          {3,4,0,4,8,8,9,9,9,0,7,0,4,2,0,0},
          {6,7,6,9,2,5,1,3,5,8,2,4,8,3,8,5},
          {1,8,8,8,3,7,0,2,3,2,3,9,7,0,4,9},
          {9,6,9,0,5,1,7,1,8,3,0,7,1,7,1,8},
          {8,2,1,2,7,9,8,8,7,1,1,5,6,8,3,7} },
        { {4,4,0,2,2,9,3,2,2,6,5,1,2,7,2,7},
          {8,3,6,9,0,3,9,7,4,7,6,6,4,9,0,0},
          {2,7,1,8,3,5,2,5,1,8,9,0,9,3,6,2},
          {7,0,5,0,9,4,1,1,6,1,7,8,8,2,3,4},
          {5,1,7,7,4,6,0,8,7,5,2,2,1,5,4,9},
          {1,6,9,3,6,1,8,9,0,4,4,3,7,0,1,8},
          {0,9,2,1,5,0,4,0,3,9,1,7,0,6,7,3},
          {9,2,8,4,8,7,7,6,5,0,0,9,3,1,8,6},
          {3,5,3,6,1,8,6,3,8,3,3,5,6,8,9,5},
          {6,8,4,5,7,2,5,4,9,2,8,4,5,4,5,1} },
        { {6,2,8,2,7,3,3,8,4,9,2,4,4,1,6,1},
          {8,1,9,3,1,6,7,9,2,4,7,5,9,6,2,0},
          {5,3,2,9,0,1,9,4,8,7,4,6,3,7,8,9},
          {0,7,0,5,8,2,6,7,6,5,0,7,1,9,9,4},
          {2,9,1,4,9,9,4,0,1,3,9,3,0,2,5,6},
          {7,0,3,8,6,8,0,1,3,0,5,9,2,8,3,8},
          {9,6,5,6,3,4,2,6,7,6,3,2,7,4,1,3},
          {4,8,6,7,4,5,1,3,5,1,6,1,6,3,0,5},
          {3,5,4,1,5,7,5,5,9,2,8,0,8,5,7,7},
          {1,4,7,0,2,0,8,2,0,8,1,8,5,0,4,2} } };
    
    /**
     * The first six characters and the scheme slot are compared against this to decide whether
     * both can be stripped.
     */
    private final String sixZeros = "000000";
    private final String defaultEncryptionScheme = "000000";
    /**
     * A 16-digit number plus a one-character delimiter plus six check digits puts the scheme at
     * characters 23 to 28, so these bounds fit only when the delimiter is exactly one character.
     */
    private final int encryptionSchemeStart = 23;
    private final int encryptionSchemeEnd = 29;
    
    private Application.ApplicationType application;
    private GenericDAOImpl dao;
    private String delimiter;
    private SecurityDAO securityDAO;
    
    //
    // (non-Javadoc)
    // @see gov.va.med.fw.service.AbstractComponent#afterPropertiesSet()
    //
    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        Validate.notNull(this.application, "application is null");
        Validate.notNull(this.dao, "dao is null");
        Validate.notNull(this.delimiter, "delimiter is null");
        Validate.notEmpty(this.delimiter, "delimiter contains no value");
        // Keeps the scheme at offsets 23 to 29, which the stripping step in
        // generateUniqueIdentifier depends on.
        Validate.isTrue(this.delimiter.length() == 1, "delimiter must be a single character");
        Validate.notNull(this.securityDAO, "securityDAO is null");
    }
    
    //
    // (non-Javadoc)
    // @see gov.va.med.ciss.service.idmgmt.SourceIdService#generateUniqueIdentifier()
    //
    public synchronized String generateUniqueIdentifier() throws ServiceException {
        return this.generateUniqueIdentifier(this.application);
    }
    
    //
    // (non-Javadoc)
    // @see gov.va.med.ciss.service.idmgmt.SourceIdService#generateUniqueIdentifier(gov.va.med.fw.security.Application.ApplicationType)
    //
    public synchronized String generateUniqueIdentifier(Application.ApplicationType applicationName) throws ServiceException {
        StringBuilder identifier = new StringBuilder();
        try {
            Application application = this.getApplicationByName(applicationName);
            
            if (application == null) {
                throw new ServiceException("Cannot find standard Application for " + applicationName);
            }
            
            // This call also advances and saves the stored sequence, so each successful call uses
            // up one number; null means the application has no sequence row.
            String sequence = this.getSequenceForApplication(application);
            
            if (sequence == null) {
                throw new ServiceException("Cannot locate sequence number for application " + application);
            }
            
            // pad the string with leading zeros.
            StringBuilder buffer = new StringBuilder("0000000000000000");
            buffer.append(sequence);
            // Keeps the last 16 characters; for example, sequence 42 gives 16 + 2 = 18 characters
            // and becomes 0000000000000042.
            String norm = buffer.substring(buffer.length() - 16);
            String checkSum = this.getCheckDigit(norm);
            
            identifier.append(norm);
            identifier.append(this.getDelimiter());
            identifier.append(checkSum);
            // The layout is now number at 0-15, delimiter at 16, check digits at 17-22 and scheme
            // at 23-28, for 29 characters in all.
            identifier.append(this.getEncryptionScheme());
            
            // remove unneeded parts.
            if (this.sixZeros.equals(identifier.substring(0, 6))) {
                // The scheme is always six zeros, so stripping depends only on the leading six
                // characters being zeros, which holds for a sequence of up to ten digits.
                if (this.sixZeros.equals(identifier.substring(this.encryptionSchemeStart, this.encryptionSchemeEnd))) {
                    // The tail is cut before the head because deleting the first six characters
                    // first would shift the scheme to 17-22. For example, 0000000000000042 +
                    // delimiter + check digits + 000000 becomes 0000000042 + delimiter + check
                    // digits, 17 characters.
                    identifier.delete(this.encryptionSchemeStart, this.encryptionSchemeEnd);
                    identifier.delete(0, 6);
                }
            }
        }
        catch (Exception e) {
            // Every exception from the try is wrapped, so the ServiceExceptions thrown above reach
            // the caller as the cause of a new ServiceException.
            throw new ServiceException(e);
        }
        
        return identifier.toString();
    }
    
    private Application getApplicationByName(Application.ApplicationType applicationName) throws Exception {
        return this.securityDAO.getApplicationByName(applicationName);
    }
    
    private String getSequenceForApplication(Application application) throws Exception {
        String sequence = null;
        List<UniqueIdentifier> foundList = this.dao.find("from gov.va.med.ciss.model.common.UniqueIdentifier ui where ui.application = ?", application);
        
        if (foundList.size() == 1) {
            UniqueIdentifier ui = foundList.get(0);
            long seq = ui.getSequenceNumber();
            ui.setSequenceNumber(++seq);
            // The incremented value is merged and flushed before it is returned, so the first
            // number handed out is the stored value plus one.
            ui = (UniqueIdentifier) this.dao.mergeAndFlush(ui);
            sequence = Long.toString(seq);
        }
        else if (foundList.size() > 1) {
            throw new Exception("Found more than one row for application " + application);
        }
        
        // This is null when no row was found, and the caller turns that into a ServiceException.
        return sequence;
    }
    
    /**
     * Each of six passes starts from 0 and walks the 16 digits from left to right, adding the
     * digit modulo 10 and then replacing the running value with the table entry for that pass,
     * value and position. The final value of pass j becomes check digit j. A non-digit character
     * makes Integer.parseInt throw NumberFormatException.
     */
    private synchronized String getCheckDigit(String idSequence) {
        String cdigits = new String();
        
        int src[] = new int[16];
        for (int i = 0; i < 16; ++i) {
            src[i] = Integer.parseInt(idSequence.substring(i,i+1));
        }
            
        for (int j = 0; j < 6; ++j) {
            int val = 0;
            for (int i = 0; i < 16; ++i) {
                val = (val + src[i]) % 10;
                val = cdigit_[j][val][i];
            }
            cdigits = cdigits.concat(String.valueOf(val));
        }
        
        return cdigits;
    }
    
    private String getEncryptionScheme() {
        // This is always the six-zero default, which is what lets the stripping step in
        // generateUniqueIdentifier apply.
        return this.defaultEncryptionScheme;
    }
    
    public Application.ApplicationType getApplication() {
        return this.application;
    }

    public void setApplication(Application.ApplicationType application) {
        this.application = application;
    }

    public GenericDAOImpl getDao() {
        return this.dao;
    }

    public void setDao(GenericDAOImpl dao) {
        this.dao = dao;
    }

    public String getDelimiter() {
        return this.delimiter;
    }

    /**
     * afterPropertiesSet requires this to be exactly one character.
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public SecurityDAO getSecurityDAO() {
        return this.securityDAO;
    }

    public void setSecurityDAO(SecurityDAO securityDAO) {
        this.securityDAO = securityDAO;
    }
}
