/*
 * Declares the client-side JAX-WS contract for a SOAP reporting-services endpoint, covering
 * catalog items, reports, models, data sources, schedules, subscriptions, roles and security
 * policies. Each method maps to one remote operation through its operationName and SOAP action.
 * Its request and response wrapper beans in this package carry the parameters as child elements of
 * one wrapper element, all in a single shared namespace. A JAX-WS runtime builds a proxy that
 * implements the interface, so the interface itself holds no state. Operations with several
 * results hand them back through Holder parameters marked OUT: the caller supplies the Holder
 * objects and reads each value after the call returns.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * SQL Reporting Services Web Services interface
 */
@WebService(name = "ReportingService2005Soap", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
@XmlSeeAlso({
    // Listing the ObjectFactory here pulls its registered types into the JAXB context built for
    // this interface. That context must be able to bind the wrapper classes named in the
    // RequestWrapper and ResponseWrapper annotations, plus the array, enum and schedule types they
    // hold. If this entry were dropped, types that no method signature names directly could fail
    // to marshal or unmarshal at runtime.
    gov.va.med.pcmm.service.ssrs.client.ObjectFactory.class
})
public interface ReportingService2005Soap {


    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfString
     */
    @WebMethod(operationName = "GetSystemPermissions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetSystemPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetSystemPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPermissions")
    @ResponseWrapper(localName = "GetSystemPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPermissionsResponse")
    public ArrayOfString getSystemPermissions();

    /**
     *
     * @param item
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfString
     */
    @WebMethod(operationName = "GetPermissions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetPermissions")
    @ResponseWrapper(localName = "GetPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetPermissionsResponse")
    public ArrayOfString getPermissions(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param userName
     * @param password
     * @param authority
     */
    @WebMethod(operationName = "LogonUser", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/LogonUser")
    @RequestWrapper(localName = "LogonUser", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.LogonUser")
    @ResponseWrapper(localName = "LogonUserResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.LogonUserResponse")
    public void logonUser(
        @WebParam(name = "userName", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String userName,
        @WebParam(name = "password", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String password,
        @WebParam(name = "authority", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String authority);

    // Logoff takes no arguments and has no WebResult, so the request is just an empty Logoff
    // wrapper and the reply an empty LogoffResponse. The caller sees success only as a normal
    // return, while a SOAP fault comes back as a runtime exception from the JAX-WS proxy. Like
    // logonUser it is void, and nothing in either signature carries a token from one call to the
    // other.
    @WebMethod(operationName = "Logoff", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/Logoff")
    @RequestWrapper(localName = "Logoff", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.Logoff")
    @ResponseWrapper(localName = "LogoffResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.LogoffResponse")
    public void logoff();

    /**
     *
     * @param model
     * @param parent
     * @param definition
     * @param properties
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "CreateModel", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateModel")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateModel")
    @ResponseWrapper(localName = "CreateModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateModelResponse")
    public ArrayOfWarning createModel(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param model
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetModelDefinition", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetModelDefinition")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetModelDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelDefinition")
    @ResponseWrapper(localName = "GetModelDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelDefinitionResponse")
    public byte[] getModelDefinition(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model);

    /**
     *
     * @param model
     * @param definition
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "SetModelDefinition", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetModelDefinition")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "SetModelDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDefinition")
    @ResponseWrapper(localName = "SetModelDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDefinitionResponse")
    public ArrayOfWarning setModelDefinition(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] definition);

    /**
     *
     * @param model
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfModelCatalogItem
     */
    @WebMethod(operationName = "ListModelPerspectives", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListModelPerspectives")
    @WebResult(name = "ModelCatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListModelPerspectives", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelPerspectives")
    @ResponseWrapper(localName = "ListModelPerspectivesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelPerspectivesResponse")
    public ArrayOfModelCatalogItem listModelPerspectives(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model);

    /**
     *
     * @param model
     * @param perspective
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetUserModel", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetUserModel")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetUserModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetUserModel")
    @ResponseWrapper(localName = "GetUserModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetUserModelResponse")
    public byte[] getUserModel(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "Perspective", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String perspective);

    /**
     *
     * @param model
     * @param modelItemID
     * @param recursive
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfModelItem
     */
    @WebMethod(operationName = "ListModelItemChildren", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListModelItemChildren")
    @WebResult(name = "ModelItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListModelItemChildren", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemChildren")
    @ResponseWrapper(localName = "ListModelItemChildrenResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemChildrenResponse")
    public ArrayOfModelItem listModelItemChildren(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID,
        @WebParam(name = "Recursive", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean recursive);

    /**
     *
     * @param model
     * @param modelItemID
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfString1
     */
    @WebMethod(operationName = "GetModelItemPermissions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetModelItemPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetModelItemPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPermissions")
    @ResponseWrapper(localName = "GetModelItemPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPermissionsResponse")
    public ArrayOfString1 getModelItemPermissions(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID);

    /**
     *
     * @param model
     * @param modelItemID
     * @param policies
     * @param inheritParent
     */
    @WebMethod(operationName = "GetModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetModelItemPolicies")
    @RequestWrapper(localName = "GetModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPolicies")
    @ResponseWrapper(localName = "GetModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPoliciesResponse")
    public void getModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfPolicy> policies,
        @WebParam(name = "InheritParent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> inheritParent);

    /**
     *
     * @param model
     * @param modelItemID
     * @param policies
     */
    @WebMethod(operationName = "SetModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetModelItemPolicies")
    @RequestWrapper(localName = "SetModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelItemPolicies")
    @ResponseWrapper(localName = "SetModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelItemPoliciesResponse")
    public void setModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfPolicy policies);

    /**
     *
     * @param model
     * @param modelItemID
     */
    @WebMethod(operationName = "InheritModelItemParentSecurity", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/InheritModelItemParentSecurity")
    @RequestWrapper(localName = "InheritModelItemParentSecurity", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.InheritModelItemParentSecurity")
    @ResponseWrapper(localName = "InheritModelItemParentSecurityResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.InheritModelItemParentSecurityResponse")
    public void inheritModelItemParentSecurity(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID);

    /**
     *
     * @param model
     */
    @WebMethod(operationName = "RemoveAllModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/RemoveAllModelItemPolicies")
    @RequestWrapper(localName = "RemoveAllModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.RemoveAllModelItemPolicies")
    @ResponseWrapper(localName = "RemoveAllModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.RemoveAllModelItemPoliciesResponse")
    public void removeAllModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model);

    /**
     *
     * @param model
     * @param modelItemID
     * @param reports
     */
    @WebMethod(operationName = "SetModelDrillthroughReports", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetModelDrillthroughReports")
    @RequestWrapper(localName = "SetModelDrillthroughReports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDrillthroughReports")
    @ResponseWrapper(localName = "SetModelDrillthroughReportsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDrillthroughReportsResponse")
    public void setModelDrillthroughReports(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID,
        @WebParam(name = "Reports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfModelDrillthroughReport reports);

    /**
     *
     * @param model
     * @param modelItemID
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfModelDrillthroughReport
     */
    @WebMethod(operationName = "ListModelDrillthroughReports", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListModelDrillthroughReports")
    @WebResult(name = "Reports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListModelDrillthroughReports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelDrillthroughReports")
    @ResponseWrapper(localName = "ListModelDrillthroughReportsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListModelDrillthroughReportsResponse")
    public ArrayOfModelDrillthroughReport listModelDrillthroughReports(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String modelItemID);

    /**
     *
     * @param dataSource
     * @param model
     * @param parent
     * @param properties
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "GenerateModel", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GenerateModel")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GenerateModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GenerateModel")
    @ResponseWrapper(localName = "GenerateModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GenerateModelResponse")
    public ArrayOfWarning generateModel(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource,
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param model
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "RegenerateModel", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/RegenerateModel")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "RegenerateModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.RegenerateModel")
    @ResponseWrapper(localName = "RegenerateModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.RegenerateModelResponse")
    public ArrayOfWarning regenerateModel(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String model);

    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfString1
     */
    @WebMethod(operationName = "ListSecureMethods", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListSecureMethods")
    @WebResult(name = "ListSecureMethodsResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListSecureMethods", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSecureMethods")
    @ResponseWrapper(localName = "ListSecureMethodsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSecureMethodsResponse")
    public ArrayOfString1 listSecureMethods();

    /**
     *
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "CreateBatch", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateBatch")
    @WebResult(name = "BatchID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateBatch", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateBatch")
    @ResponseWrapper(localName = "CreateBatchResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateBatchResponse")
    public String createBatch();

    // CancelBatch takes no parameters and returns nothing. In particular it does not take the
    // BatchID string that createBatch returns, so no argument of this interface names which batch
    // the call applies to.
    @WebMethod(operationName = "CancelBatch", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CancelBatch")
    @RequestWrapper(localName = "CancelBatch", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CancelBatch")
    @ResponseWrapper(localName = "CancelBatchResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CancelBatchResponse")
    public void cancelBatch();

    // ExecuteBatch follows the same shape as cancelBatch: no arguments, no result, and no BatchID
    // parameter, even though createBatch hands one back. Renaming or adding parameters here
    // changes the request wrapper element, so the ExecuteBatch wrapper class named in these
    // annotations must be changed to match.
    @WebMethod(operationName = "ExecuteBatch", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ExecuteBatch")
    @RequestWrapper(localName = "ExecuteBatch", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ExecuteBatch")
    @ResponseWrapper(localName = "ExecuteBatchResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ExecuteBatchResponse")
    public void executeBatch();

    /**
     *
     * @param properties
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfProperty
     */
    @WebMethod(operationName = "GetSystemProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetSystemProperties")
    @WebResult(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetSystemProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemProperties")
    @ResponseWrapper(localName = "GetSystemPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPropertiesResponse")
    public ArrayOfProperty getSystemProperties(
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param properties
     */
    @WebMethod(operationName = "SetSystemProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetSystemProperties")
    @RequestWrapper(localName = "SetSystemProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemProperties")
    @ResponseWrapper(localName = "SetSystemPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPropertiesResponse")
    public void setSystemProperties(
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param item
     */
    @WebMethod(operationName = "DeleteItem", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DeleteItem")
    @RequestWrapper(localName = "DeleteItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItem")
    @ResponseWrapper(localName = "DeleteItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItemResponse")
    public void deleteItem(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param item
     * @param target
     */
    @WebMethod(operationName = "MoveItem", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/MoveItem")
    @RequestWrapper(localName = "MoveItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.MoveItem")
    @ResponseWrapper(localName = "MoveItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.MoveItemResponse")
    public void moveItem(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Target", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String target);

    /**
     *
     * @param item
     * @param recursive
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfCatalogItem
     */
    @WebMethod(operationName = "ListChildren", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListChildren")
    @WebResult(name = "CatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListChildren", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListChildren")
    @ResponseWrapper(localName = "ListChildrenResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListChildrenResponse")
    public ArrayOfCatalogItem listChildren(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Recursive", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean recursive);

    /**
     *
     * @param item
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfCatalogItem
     */
    @WebMethod(operationName = "ListDependentItems", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListDependentItems")
    @WebResult(name = "CatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListDependentItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListDependentItems")
    @ResponseWrapper(localName = "ListDependentItemsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListDependentItemsResponse")
    public ArrayOfCatalogItem listDependentItems(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param item
     * @param properties
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfProperty
     */
    @WebMethod(operationName = "GetProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetProperties")
    @WebResult(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetProperties")
    @ResponseWrapper(localName = "GetPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetPropertiesResponse")
    public ArrayOfProperty getProperties(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param item
     * @param properties
     */
    @WebMethod(operationName = "SetProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetProperties")
    @RequestWrapper(localName = "SetProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetProperties")
    @ResponseWrapper(localName = "SetPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetPropertiesResponse")
    public void setProperties(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param item
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ItemTypeEnum
     */
    @WebMethod(operationName = "GetItemType", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetItemType")
    @WebResult(name = "Type", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetItemType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemType")
    @ResponseWrapper(localName = "GetItemTypeResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemTypeResponse")
    public ItemTypeEnum getItemType(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param folder
     * @param parent
     * @param properties
     */
    @WebMethod(operationName = "CreateFolder", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateFolder")
    @RequestWrapper(localName = "CreateFolder", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateFolder")
    @ResponseWrapper(localName = "CreateFolderResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateFolderResponse")
    public void createFolder(
        @WebParam(name = "Folder", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String folder,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param report
     * @param parent
     * @param overwrite
     * @param definition
     * @param properties
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "CreateReport", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateReport")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateReport", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateReport")
    @ResponseWrapper(localName = "CreateReportResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateReportResponse")
    public ArrayOfWarning createReport(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Overwrite", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean overwrite,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param report
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetReportDefinition", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetReportDefinition")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetReportDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportDefinition")
    @ResponseWrapper(localName = "GetReportDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportDefinitionResponse")
    public byte[] getReportDefinition(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report);

    /**
     *
     * @param report
     * @param definition
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfWarning
     */
    @WebMethod(operationName = "SetReportDefinition", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetReportDefinition")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "SetReportDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportDefinition")
    @ResponseWrapper(localName = "SetReportDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportDefinitionResponse")
    public ArrayOfWarning setReportDefinition(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] definition);

    /**
     *
     * @param resource
     * @param parent
     * @param overwrite
     * @param contents
     * @param mimeType
     * @param properties
     */
    @WebMethod(operationName = "CreateResource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateResource")
    @RequestWrapper(localName = "CreateResource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateResource")
    @ResponseWrapper(localName = "CreateResourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateResourceResponse")
    public void createResource(
        @WebParam(name = "Resource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String resource,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Overwrite", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean overwrite,
        @WebParam(name = "Contents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] contents,
        @WebParam(name = "MimeType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String mimeType,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param resource
     * @param contents
     * @param mimeType
     */
    @WebMethod(operationName = "SetResourceContents", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetResourceContents")
    @RequestWrapper(localName = "SetResourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetResourceContents")
    @ResponseWrapper(localName = "SetResourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetResourceContentsResponse")
    public void setResourceContents(
        @WebParam(name = "Resource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String resource,
        @WebParam(name = "Contents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        byte[] contents,
        @WebParam(name = "MimeType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String mimeType);

    /**
     *
     * @param resource
     * @param contents
     * @param mimeType
     */
    @WebMethod(operationName = "GetResourceContents", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetResourceContents")
    @RequestWrapper(localName = "GetResourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetResourceContents")
    @ResponseWrapper(localName = "GetResourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetResourceContentsResponse")
    public void getResourceContents(
        @WebParam(name = "Resource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String resource,
        @WebParam(name = "Contents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<byte[]> contents,
        @WebParam(name = "MimeType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> mimeType);

    /**
     *
     * @param report
     * @param historyID
     * @param forRendering
     * @param values
     * @param credentials
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfReportParameter
     */
    @WebMethod(operationName = "GetReportParameters", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetReportParameters")
    @WebResult(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetReportParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportParameters")
    @ResponseWrapper(localName = "GetReportParametersResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportParametersResponse")
    public ArrayOfReportParameter getReportParameters(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String historyID,
        @WebParam(name = "ForRendering", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean forRendering,
        @WebParam(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValue values,
        @WebParam(name = "Credentials", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfDataSourceCredentials credentials);

    /**
     *
     * @param report
     * @param parameters
     */
    @WebMethod(operationName = "SetReportParameters", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetReportParameters")
    @RequestWrapper(localName = "SetReportParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportParameters")
    @ResponseWrapper(localName = "SetReportParametersResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportParametersResponse")
    public void setReportParameters(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfReportParameter parameters);

    /**
     *
     * @param report
     * @param parent
     * @param link
     * @param properties
     */
    @WebMethod(operationName = "CreateLinkedReport", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateLinkedReport")
    @RequestWrapper(localName = "CreateLinkedReport", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateLinkedReport")
    @ResponseWrapper(localName = "CreateLinkedReportResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateLinkedReportResponse")
    public void createLinkedReport(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String link,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param report
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "GetReportLink", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetReportLink")
    @WebResult(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetReportLink", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportLink")
    @ResponseWrapper(localName = "GetReportLinkResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportLinkResponse")
    public String getReportLink(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report);

    /**
     *
     * @param report
     * @param link
     */
    @WebMethod(operationName = "SetReportLink", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetReportLink")
    @RequestWrapper(localName = "SetReportLink", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportLink")
    @ResponseWrapper(localName = "SetReportLinkResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportLinkResponse")
    public void setReportLink(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String link);

    /**
     *
     * @param format
     * @param deviceInfo
     * @param result
     * @param mimeType
     */
    @WebMethod(operationName = "GetRenderResource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetRenderResource")
    @RequestWrapper(localName = "GetRenderResource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetRenderResource")
    @ResponseWrapper(localName = "GetRenderResourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetRenderResourceResponse")
    public void getRenderResource(
        @WebParam(name = "Format", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String format,
        @WebParam(name = "DeviceInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String deviceInfo,
        @WebParam(name = "Result", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<byte[]> result,
        @WebParam(name = "MimeType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> mimeType);

    /**
     *
     * @param report
     * @param executionSetting
     * @param scheduleReference
     * @param scheduleDefinition
     * @param noSchedule
     */
    @WebMethod(operationName = "SetExecutionOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetExecutionOptions")
    @RequestWrapper(localName = "SetExecutionOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetExecutionOptions")
    @ResponseWrapper(localName = "SetExecutionOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetExecutionOptionsResponse")
    public void setExecutionOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "ExecutionSetting", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExecutionSettingEnum executionSetting,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleReference scheduleReference,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleDefinition scheduleDefinition,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        NoSchedule noSchedule);

    /**
     *
     * @param report
     * @param executionSetting
     * @param scheduleReference
     * @param noSchedule
     * @param scheduleDefinition
     */
    @WebMethod(operationName = "GetExecutionOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetExecutionOptions")
    @RequestWrapper(localName = "GetExecutionOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetExecutionOptions")
    @ResponseWrapper(localName = "GetExecutionOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetExecutionOptionsResponse")
    public void getExecutionOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "ExecutionSetting", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ExecutionSettingEnum> executionSetting,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ScheduleReference> scheduleReference,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<NoSchedule> noSchedule,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ScheduleDefinition> scheduleDefinition);

    /**
     *
     * @param report
     * @param cacheReport
     * @param timeExpiration
     * @param scheduleExpiration
     */
    @WebMethod(operationName = "SetCacheOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetCacheOptions")
    @RequestWrapper(localName = "SetCacheOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheOptions")
    @ResponseWrapper(localName = "SetCacheOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheOptionsResponse")
    public void setCacheOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "CacheReport", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean cacheReport,
        @WebParam(name = "TimeExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        TimeExpiration timeExpiration,
        @WebParam(name = "ScheduleExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleExpiration scheduleExpiration);

    /**
     *
     * @param report
     * @param cacheReport
     * @param scheduleExpiration
     * @param timeExpiration
     */
    @WebMethod(operationName = "GetCacheOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetCacheOptions")
    @RequestWrapper(localName = "GetCacheOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheOptions")
    @ResponseWrapper(localName = "GetCacheOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheOptionsResponse")
    public void getCacheOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "CacheReport", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> cacheReport,
        @WebParam(name = "ScheduleExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ScheduleExpiration> scheduleExpiration,
        @WebParam(name = "TimeExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<TimeExpiration> timeExpiration);

    /**
     *
     * @param report
     */
    @WebMethod(operationName = "UpdateReportExecutionSnapshot", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/UpdateReportExecutionSnapshot")
    @RequestWrapper(localName = "UpdateReportExecutionSnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.UpdateReportExecutionSnapshot")
    @ResponseWrapper(localName = "UpdateReportExecutionSnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.UpdateReportExecutionSnapshotResponse")
    public void updateReportExecutionSnapshot(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report);

    /**
     *
     * @param report
     */
    @WebMethod(operationName = "FlushCache", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/FlushCache")
    @RequestWrapper(localName = "FlushCache", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FlushCache")
    @ResponseWrapper(localName = "FlushCacheResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FlushCacheResponse")
    public void flushCache(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report);

    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfJob
     */
    @WebMethod(operationName = "ListJobs", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListJobs")
    @WebResult(name = "Jobs", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListJobs", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListJobs")
    @ResponseWrapper(localName = "ListJobsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListJobsResponse")
    public ArrayOfJob listJobs();

    /**
     *
     * @param jobID
     * @return
     *     returns boolean
     */
    @WebMethod(operationName = "CancelJob", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CancelJob")
    @WebResult(name = "CancelJobResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CancelJob", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CancelJob")
    @ResponseWrapper(localName = "CancelJobResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CancelJobResponse")
    public boolean cancelJob(
        @WebParam(name = "JobID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String jobID);

    /**
     *
     * @param dataSource
     * @param parent
     * @param overwrite
     * @param definition
     * @param properties
     */
    @WebMethod(operationName = "CreateDataSource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateDataSource")
    @RequestWrapper(localName = "CreateDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataSource")
    @ResponseWrapper(localName = "CreateDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataSourceResponse")
    public void createDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String parent,
        @WebParam(name = "Overwrite", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean overwrite,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataSourceDefinition definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfProperty properties);

    /**
     *
     * @param dataSource
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.DataSourceDefinition
     */
    @WebMethod(operationName = "GetDataSourceContents", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetDataSourceContents")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetDataSourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetDataSourceContents")
    @ResponseWrapper(localName = "GetDataSourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetDataSourceContentsResponse")
    public DataSourceDefinition getDataSourceContents(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource);

    /**
     *
     * @param dataSource
     * @param definition
     */
    @WebMethod(operationName = "SetDataSourceContents", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetDataSourceContents")
    @RequestWrapper(localName = "SetDataSourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetDataSourceContents")
    @ResponseWrapper(localName = "SetDataSourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetDataSourceContentsResponse")
    public void setDataSourceContents(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataSourceDefinition definition);

    /**
     *
     * @param dataSource
     */
    @WebMethod(operationName = "EnableDataSource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/EnableDataSource")
    @RequestWrapper(localName = "EnableDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.EnableDataSource")
    @ResponseWrapper(localName = "EnableDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.EnableDataSourceResponse")
    public void enableDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource);

    /**
     *
     * @param dataSource
     */
    @WebMethod(operationName = "DisableDataSource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DisableDataSource")
    @RequestWrapper(localName = "DisableDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DisableDataSource")
    @ResponseWrapper(localName = "DisableDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DisableDataSourceResponse")
    public void disableDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource);

    /**
     *
     * @param item
     * @param dataSources
     */
    @WebMethod(operationName = "SetItemDataSources", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetItemDataSources")
    @RequestWrapper(localName = "SetItemDataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDataSources")
    @ResponseWrapper(localName = "SetItemDataSourcesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDataSourcesResponse")
    public void setItemDataSources(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "DataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfDataSource dataSources);

    /**
     *
     * @param item
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfDataSource
     */
    @WebMethod(operationName = "GetItemDataSources", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetItemDataSources")
    @WebResult(name = "DataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetItemDataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSources")
    @ResponseWrapper(localName = "GetItemDataSourcesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcesResponse")
    public ArrayOfDataSource getItemDataSources(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param item
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfDataSourcePrompt
     */
    @WebMethod(operationName = "GetItemDataSourcePrompts", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetItemDataSourcePrompts")
    @WebResult(name = "DataSourcePrompts", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetItemDataSourcePrompts", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcePrompts")
    @ResponseWrapper(localName = "GetItemDataSourcePromptsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcePromptsResponse")
    public ArrayOfDataSourcePrompt getItemDataSourcePrompts(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

    /**
     *
     * @param report
     * @param historyID
     * @param warnings
     */
    @WebMethod(operationName = "CreateReportHistorySnapshot", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateReportHistorySnapshot")
    @RequestWrapper(localName = "CreateReportHistorySnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateReportHistorySnapshot")
    @ResponseWrapper(localName = "CreateReportHistorySnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateReportHistorySnapshotResponse")
    public void createReportHistorySnapshot(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> historyID,
        @WebParam(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfWarning> warnings);

    /**
     *
     * @param report
     * @param enableManualSnapshotCreation
     * @param keepExecutionSnapshots
     * @param scheduleDefinition
     * @param scheduleReference
     * @param noSchedule
     */
    @WebMethod(operationName = "SetReportHistoryOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetReportHistoryOptions")
    @RequestWrapper(localName = "SetReportHistoryOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportHistoryOptions")
    @ResponseWrapper(localName = "SetReportHistoryOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportHistoryOptionsResponse")
    public void setReportHistoryOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "EnableManualSnapshotCreation", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean enableManualSnapshotCreation,
        @WebParam(name = "KeepExecutionSnapshots", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean keepExecutionSnapshots,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleDefinition scheduleDefinition,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleReference scheduleReference,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        NoSchedule noSchedule);

    /**
     *
     * @param report
     * @param enableManualSnapshotCreation
     * @param scheduleReference
     * @param noSchedule
     * @param scheduleDefinition
     * @param keepExecutionSnapshots
     */
    @WebMethod(operationName = "GetReportHistoryOptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetReportHistoryOptions")
    @RequestWrapper(localName = "GetReportHistoryOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportHistoryOptions")
    @ResponseWrapper(localName = "GetReportHistoryOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportHistoryOptionsResponse")
    public void getReportHistoryOptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "EnableManualSnapshotCreation", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> enableManualSnapshotCreation,
        @WebParam(name = "KeepExecutionSnapshots", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> keepExecutionSnapshots,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ScheduleReference> scheduleReference,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ScheduleDefinition> scheduleDefinition,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<NoSchedule> noSchedule);

    /**
     *
     * @param report
     * @param useSystem
     * @param historyLimit
     */
    @WebMethod(operationName = "SetReportHistoryLimit", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetReportHistoryLimit")
    @RequestWrapper(localName = "SetReportHistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportHistoryLimit")
    @ResponseWrapper(localName = "SetReportHistoryLimitResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetReportHistoryLimitResponse")
    public void setReportHistoryLimit(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "UseSystem", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        boolean useSystem,
        @WebParam(name = "HistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        int historyLimit);

    /**
     *
     * @param report
     * @param systemLimit
     * @param isSystem
     * @param historyLimit
     */
    @WebMethod(operationName = "GetReportHistoryLimit", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetReportHistoryLimit")
    @RequestWrapper(localName = "GetReportHistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportHistoryLimit")
    @ResponseWrapper(localName = "GetReportHistoryLimitResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetReportHistoryLimitResponse")
    public void getReportHistoryLimit(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "HistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Integer> historyLimit,
        @WebParam(name = "IsSystem", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> isSystem,
        @WebParam(name = "SystemLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Integer> systemLimit);

    /**
     *
     * @param report
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfReportHistorySnapshot
     */
    @WebMethod(operationName = "ListReportHistory", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListReportHistory")
    @WebResult(name = "ReportHistory", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListReportHistory", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListReportHistory")
    @ResponseWrapper(localName = "ListReportHistoryResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListReportHistoryResponse")
    public ArrayOfReportHistorySnapshot listReportHistory(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report);

    /**
     *
     * @param report
     * @param historyID
     */
    @WebMethod(operationName = "DeleteReportHistorySnapshot", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DeleteReportHistorySnapshot")
    @RequestWrapper(localName = "DeleteReportHistorySnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteReportHistorySnapshot")
    @ResponseWrapper(localName = "DeleteReportHistorySnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteReportHistorySnapshotResponse")
    public void deleteReportHistorySnapshot(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String historyID);

    /**
     *
     * @param folder
     * @param booleanOperator
     * @param conditions
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfCatalogItem
     */
    @WebMethod(operationName = "FindItems", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/FindItems")
    @WebResult(name = "Items", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "FindItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FindItems")
    @ResponseWrapper(localName = "FindItemsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FindItemsResponse")
    public ArrayOfCatalogItem findItems(
        @WebParam(name = "Folder", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String folder,
        @WebParam(name = "BooleanOperator", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        BooleanOperatorEnum booleanOperator,
        @WebParam(name = "Conditions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfSearchCondition conditions);

    /**
     *
     * @param name
     * @param scheduleDefinition
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "CreateSchedule", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateSchedule")
    @WebResult(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateSchedule")
    @ResponseWrapper(localName = "CreateScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateScheduleResponse")
    public String createSchedule(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleDefinition scheduleDefinition);

    /**
     *
     * @param scheduleID
     */
    @WebMethod(operationName = "DeleteSchedule", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DeleteSchedule")
    @RequestWrapper(localName = "DeleteSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSchedule")
    @ResponseWrapper(localName = "DeleteScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteScheduleResponse")
    public void deleteSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID);

    /**
     *
     * @param name
     * @param scheduleID
     * @param scheduleDefinition
     */
    @WebMethod(operationName = "SetScheduleProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetScheduleProperties")
    @RequestWrapper(localName = "SetScheduleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetScheduleProperties")
    @ResponseWrapper(localName = "SetSchedulePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSchedulePropertiesResponse")
    public void setScheduleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name,
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ScheduleDefinition scheduleDefinition);

    /**
     *
     * @param scheduleID
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.Schedule
     */
    @WebMethod(operationName = "GetScheduleProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetScheduleProperties")
    @WebResult(name = "Schedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetScheduleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetScheduleProperties")
    @ResponseWrapper(localName = "GetSchedulePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSchedulePropertiesResponse")
    public Schedule getScheduleProperties(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID);

    /**
     *
     * @param scheduleID
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfCatalogItem
     */
    @WebMethod(operationName = "ListScheduledReports", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListScheduledReports")
    @WebResult(name = "Reports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListScheduledReports", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduledReports")
    @ResponseWrapper(localName = "ListScheduledReportsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduledReportsResponse")
    public ArrayOfCatalogItem listScheduledReports(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID);

    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfSchedule
     */
    @WebMethod(operationName = "ListSchedules", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListSchedules")
    @WebResult(name = "Schedules", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListSchedules", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSchedules")
    @ResponseWrapper(localName = "ListSchedulesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSchedulesResponse")
    public ArrayOfSchedule listSchedules();

    /**
     *
     * @param scheduleID
     */
    @WebMethod(operationName = "PauseSchedule", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/PauseSchedule")
    @RequestWrapper(localName = "PauseSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.PauseSchedule")
    @ResponseWrapper(localName = "PauseScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.PauseScheduleResponse")
    public void pauseSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID);

    /**
     *
     * @param scheduleID
     */
    @WebMethod(operationName = "ResumeSchedule", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ResumeSchedule")
    @RequestWrapper(localName = "ResumeSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ResumeSchedule")
    @ResponseWrapper(localName = "ResumeScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ResumeScheduleResponse")
    public void resumeSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String scheduleID);

    /**
     *
     * @param report
     * @param extensionSettings
     * @param description
     * @param eventType
     * @param matchData
     * @param parameters
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "CreateSubscription", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateSubscription")
    @WebResult(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateSubscription")
    @ResponseWrapper(localName = "CreateSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateSubscriptionResponse")
    public String createSubscription(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExtensionSettings extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValue parameters);

    /**
     *
     * @param report
     * @param extensionSettings
     * @param dataRetrievalPlan
     * @param description
     * @param eventType
     * @param matchData
     * @param parameters
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "CreateDataDrivenSubscription", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateDataDrivenSubscription")
    @WebResult(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "CreateDataDrivenSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataDrivenSubscription")
    @ResponseWrapper(localName = "CreateDataDrivenSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataDrivenSubscriptionResponse")
    public String createDataDrivenSubscription(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExtensionSettings extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataRetrievalPlan dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValueOrFieldReference parameters);

    /**
     *
     * @param subscriptionID
     * @param extensionSettings
     * @param description
     * @param eventType
     * @param matchData
     * @param parameters
     */
    @WebMethod(operationName = "SetSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetSubscriptionProperties")
    @RequestWrapper(localName = "SetSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSubscriptionProperties")
    @ResponseWrapper(localName = "SetSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSubscriptionPropertiesResponse")
    public void setSubscriptionProperties(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String subscriptionID,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExtensionSettings extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValue parameters);

    /**
     *
     * @param dataDrivenSubscriptionID
     * @param extensionSettings
     * @param dataRetrievalPlan
     * @param description
     * @param eventType
     * @param matchData
     * @param parameters
     */
    @WebMethod(operationName = "SetDataDrivenSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetDataDrivenSubscriptionProperties")
    @RequestWrapper(localName = "SetDataDrivenSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetDataDrivenSubscriptionProperties")
    @ResponseWrapper(localName = "SetDataDrivenSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetDataDrivenSubscriptionPropertiesResponse")
    public void setDataDrivenSubscriptionProperties(
        @WebParam(name = "DataDrivenSubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataDrivenSubscriptionID,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExtensionSettings extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataRetrievalPlan dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValueOrFieldReference parameters);

    /**
     *
     * @param subscriptionID
     * @param owner
     * @param extensionSettings
     * @param description
     * @param status
     * @param eventType
     * @param matchData
     * @param active
     * @param parameters
     */
    @WebMethod(operationName = "GetSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetSubscriptionProperties")
    @RequestWrapper(localName = "GetSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSubscriptionProperties")
    @ResponseWrapper(localName = "GetSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSubscriptionPropertiesResponse")
    public void getSubscriptionProperties(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String subscriptionID,
        @WebParam(name = "Owner", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> owner,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ExtensionSettings> extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> description,
        @WebParam(name = "Active", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ActiveState> active,
        @WebParam(name = "Status", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> status,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfParameterValue> parameters);

    /**
     *
     * @param dataDrivenSubscriptionID
     * @param owner
     * @param status
     * @param extensionSettings
     * @param description
     * @param eventType
     * @param matchData
     * @param active
     * @param dataRetrievalPlan
     * @param parameters
     */
    @WebMethod(operationName = "GetDataDrivenSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetDataDrivenSubscriptionProperties")
    @RequestWrapper(localName = "GetDataDrivenSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetDataDrivenSubscriptionProperties")
    @ResponseWrapper(localName = "GetDataDrivenSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetDataDrivenSubscriptionPropertiesResponse")
    public void getDataDrivenSubscriptionProperties(
        @WebParam(name = "DataDrivenSubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataDrivenSubscriptionID,
        @WebParam(name = "Owner", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> owner,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ExtensionSettings> extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<DataRetrievalPlan> dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> description,
        @WebParam(name = "Active", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ActiveState> active,
        @WebParam(name = "Status", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> status,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfParameterValueOrFieldReference> parameters);

    /**
     *
     * @param subscriptionID
     */
    @WebMethod(operationName = "DeleteSubscription", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DeleteSubscription")
    @RequestWrapper(localName = "DeleteSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSubscription")
    @ResponseWrapper(localName = "DeleteSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSubscriptionResponse")
    public void deleteSubscription(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String subscriptionID);

    /**
     *
     * @param dataSource
     * @param dataSet
     * @param dataSettings
     * @param changed
     * @param parameterNames
     */
    @WebMethod(operationName = "PrepareQuery", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/PrepareQuery")
    @RequestWrapper(localName = "PrepareQuery", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.PrepareQuery")
    @ResponseWrapper(localName = "PrepareQueryResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.PrepareQueryResponse")
    public void prepareQuery(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataSource dataSource,
        @WebParam(name = "DataSet", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        DataSetDefinition dataSet,
        @WebParam(name = "DataSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<DataSetDefinition> dataSettings,
        @WebParam(name = "Changed", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> changed,
        @WebParam(name = "ParameterNames", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfString1> parameterNames);

    /**
     *
     * @param extension
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfExtensionParameter
     */
    @WebMethod(operationName = "GetExtensionSettings", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetExtensionSettings")
    @WebResult(name = "ExtensionParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetExtensionSettings")
    @ResponseWrapper(localName = "GetExtensionSettingsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetExtensionSettingsResponse")
    public ArrayOfExtensionParameter getExtensionSettings(
        @WebParam(name = "Extension", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String extension);

    /**
     *
     * @param extension
     * @param parameterValues
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfExtensionParameter
     */
    @WebMethod(operationName = "ValidateExtensionSettings", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ValidateExtensionSettings")
    @WebResult(name = "ParameterErrors", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ValidateExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ValidateExtensionSettings")
    @ResponseWrapper(localName = "ValidateExtensionSettingsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ValidateExtensionSettingsResponse")
    public ArrayOfExtensionParameter validateExtensionSettings(
        @WebParam(name = "Extension", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String extension,
        @WebParam(name = "ParameterValues", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfParameterValueOrFieldReference parameterValues);

    /**
     *
     * @param report
     * @param owner
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfSubscription
     */
    @WebMethod(operationName = "ListSubscriptions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListSubscriptions")
    @WebResult(name = "SubscriptionItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListSubscriptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptions")
    @ResponseWrapper(localName = "ListSubscriptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsResponse")
    public ArrayOfSubscription listSubscriptions(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String report,
        @WebParam(name = "Owner", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String owner);

    /**
     *
     * @param dataSource
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfSubscription
     */
    @WebMethod(operationName = "ListSubscriptionsUsingDataSource", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListSubscriptionsUsingDataSource")
    @WebResult(name = "SubscriptionItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListSubscriptionsUsingDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsUsingDataSource")
    @ResponseWrapper(localName = "ListSubscriptionsUsingDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsUsingDataSourceResponse")
    public ArrayOfSubscription listSubscriptionsUsingDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String dataSource);

    /**
     *
     * @param extensionType
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfExtension
     */
    @WebMethod(operationName = "ListExtensions", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListExtensions")
    @WebResult(name = "Extensions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListExtensions", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensions")
    @ResponseWrapper(localName = "ListExtensionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensionsResponse")
    public ArrayOfExtension listExtensions(
        @WebParam(name = "ExtensionType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ExtensionTypeEnum extensionType);

    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfEvent
     */
    @WebMethod(operationName = "ListEvents", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListEvents")
    @WebResult(name = "Events", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListEvents", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListEvents")
    @ResponseWrapper(localName = "ListEventsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListEventsResponse")
    public ArrayOfEvent listEvents();

    /**
     *
     * @param eventType
     * @param eventData
     */
    @WebMethod(operationName = "FireEvent", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/FireEvent")
    @RequestWrapper(localName = "FireEvent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FireEvent")
    @ResponseWrapper(localName = "FireEventResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.FireEventResponse")
    public void fireEvent(
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventType,
        @WebParam(name = "EventData", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String eventData);

    /**
     *
     * @param securityScope
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfTask
     */
    @WebMethod(operationName = "ListTasks", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListTasks")
    @WebResult(name = "Tasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListTasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListTasks")
    @ResponseWrapper(localName = "ListTasksResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListTasksResponse")
    public ArrayOfTask listTasks(
        @WebParam(name = "SecurityScope", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        SecurityScopeEnum securityScope);

    /**
     *
     * @param securityScope
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfRole
     */
    @WebMethod(operationName = "ListRoles", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/ListRoles")
    @WebResult(name = "Roles", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "ListRoles", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListRoles")
    @ResponseWrapper(localName = "ListRolesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.ListRolesResponse")
    public ArrayOfRole listRoles(
        @WebParam(name = "SecurityScope", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        SecurityScopeEnum securityScope);

    /**
     *
     * @param name
     * @param description
     * @param tasks
     */
    @WebMethod(operationName = "CreateRole", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/CreateRole")
    @RequestWrapper(localName = "CreateRole", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateRole")
    @ResponseWrapper(localName = "CreateRoleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.CreateRoleResponse")
    public void createRole(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "Tasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfTask tasks);

    /**
     *
     * @param name
     */
    @WebMethod(operationName = "DeleteRole", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/DeleteRole")
    @RequestWrapper(localName = "DeleteRole", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteRole")
    @ResponseWrapper(localName = "DeleteRoleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.DeleteRoleResponse")
    public void deleteRole(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name);

    /**
     *
     * @param name
     * @param tasks
     * @param description
     */
    @WebMethod(operationName = "GetRoleProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetRoleProperties")
    @RequestWrapper(localName = "GetRoleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetRoleProperties")
    @ResponseWrapper(localName = "GetRolePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetRolePropertiesResponse")
    public void getRoleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name,
        @WebParam(name = "Tasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfTask> tasks,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<String> description);

    /**
     *
     * @param name
     * @param description
     * @param tasks
     */
    @WebMethod(operationName = "SetRoleProperties", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetRoleProperties")
    @RequestWrapper(localName = "SetRoleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetRoleProperties")
    @ResponseWrapper(localName = "SetRolePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetRolePropertiesResponse")
    public void setRoleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String name,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String description,
        @WebParam(name = "Tasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfTask tasks);

    /**
     *
     * @return
     *     returns gov.va.med.pcmm.service.ssrs.client.ArrayOfPolicy
     */
    @WebMethod(operationName = "GetSystemPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetSystemPolicies")
    @WebResult(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
    @RequestWrapper(localName = "GetSystemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPolicies")
    @ResponseWrapper(localName = "GetSystemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPoliciesResponse")
    public ArrayOfPolicy getSystemPolicies();

    /**
     *
     * @param policies
     */
    @WebMethod(operationName = "SetSystemPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetSystemPolicies")
    @RequestWrapper(localName = "SetSystemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPolicies")
    @ResponseWrapper(localName = "SetSystemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPoliciesResponse")
    public void setSystemPolicies(
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfPolicy policies);

    /**
     *
     * @param item
     * @param policies
     * @param inheritParent
     */
    @WebMethod(operationName = "GetPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/GetPolicies")
    @RequestWrapper(localName = "GetPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetPolicies")
    @ResponseWrapper(localName = "GetPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.GetPoliciesResponse")
    public void getPolicies(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<ArrayOfPolicy> policies,
        @WebParam(name = "InheritParent", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", mode = WebParam.Mode.OUT)
        Holder<Boolean> inheritParent);

    /**
     *
     * @param item
     * @param policies
     */
    @WebMethod(operationName = "SetPolicies", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/SetPolicies")
    @RequestWrapper(localName = "SetPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetPolicies")
    @ResponseWrapper(localName = "SetPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.SetPoliciesResponse")
    public void setPolicies(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        ArrayOfPolicy policies);

    /**
     *
     * @param item
     */
    @WebMethod(operationName = "InheritParentSecurity", action = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices/InheritParentSecurity")
    @RequestWrapper(localName = "InheritParentSecurity", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.InheritParentSecurity")
    @ResponseWrapper(localName = "InheritParentSecurityResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", className = "gov.va.med.pcmm.service.ssrs.client.InheritParentSecurityResponse")
    public void inheritParentSecurity(
        @WebParam(name = "Item", targetNamespace = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices")
        String item);

}
