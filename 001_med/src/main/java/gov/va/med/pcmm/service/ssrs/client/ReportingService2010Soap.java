/*
 * Defines the Java client contract for a report server's SOAP endpoint, so that application code
 * can manage catalog items, caching, history snapshots, subscriptions, data sources, roles,
 * policies, models and schedules through plain method calls. A JAX-WS runtime builds a proxy for
 * this interface and uses its annotations to turn each call into one request/response exchange,
 * wrapping the arguments in the request bean named by each RequestWrapper and unwrapping results
 * from the matching ResponseWrapper bean. Single results come back as return values; operations
 * that yield several values return void and fill javax.xml.ws.Holder arguments instead. The
 * interface keeps no state of its own, so the server alone decides what one call sees of another.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The proxy's SOAP port type, bound to the report-server namespace that every operation below
 * repeats; changing the namespace or the name attribute would stop the runtime from matching
 * incoming and outgoing XML to these methods. XmlSeeAlso registers ObjectFactory with the JAXB
 * context, so the data types it can create (wrappers, ArrayOf collections and enum types such as
 * BooleanOperatorEnum) can be marshalled even when no method signature names them directly.
 * Callers do not implement this interface; they obtain a proxy from the runtime and call its
 * methods, and each call blocks until the response is unmarshalled or a fault is thrown.
 */
@WebService(targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", name = "ReportingService2010Soap")
@XmlSeeAlso({ObjectFactory.class})
public interface ReportingService2010Soap {

    // Reads how an item is set to execute. The result arrives only through four OUT holders, which
    // the runtime fills after the response is parsed, so callers must create empty Holder objects
    // first and read holder.value afterwards. The holders come in the order ExecutionSetting,
    // NoSchedule, ScheduleDefinition, ScheduleReference, which differs from the parameter order of
    // setExecutionOptions. Because the holder types differ, the compiler catches a swapped
    // argument. The interface does nothing to check which of the three schedule holders the server
    // fills, so callers should test each value before they use it.
    @WebMethod(operationName = "GetExecutionOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetExecutionOptions")
    @RequestWrapper(localName = "GetExecutionOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetExecutionOptions")
    @ResponseWrapper(localName = "GetExecutionOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetExecutionOptionsResponse")
    public void getExecutionOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ExecutionSetting", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> executionSetting,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<NoSchedule> noSchedule,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ScheduleDefinition> scheduleDefinition,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ScheduleReference> scheduleReference
    );

    // Requests a refresh of the stored execution snapshot for the item at itemPath; no value comes
    // back, so success shows only as a normal return and failure as a SOAP fault raised by the
    // proxy. The SOAP action string and the RequestWrapper class name must stay consistent with
    // each other, because the runtime finds the operation through both, and a mismatch surfaces at
    // call time rather than at compile time.
    @WebMethod(operationName = "UpdateItemExecutionSnapshot", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/UpdateItemExecutionSnapshot")
    @RequestWrapper(localName = "UpdateItemExecutionSnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.UpdateItemExecutionSnapshot")
    @ResponseWrapper(localName = "UpdateItemExecutionSnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.UpdateItemExecutionSnapshotResponse")
    public void updateItemExecutionSnapshot(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Sets caching for one item. cacheItem is a primitive boolean, so it is always sent and cannot
    // be left out to mean "unchanged". Both expiration objects are passed, TimeExpiration before
    // ScheduleExpiration; note that getCacheOptions returns them in the opposite order. Nothing in
    // the interface prevents a caller from passing both expirations or neither, so whichever
    // combination is sent reaches the server as given and the server's answer decides whether it
    // is accepted.
    @WebMethod(operationName = "SetCacheOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetCacheOptions")
    @RequestWrapper(localName = "SetCacheOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheOptions")
    @ResponseWrapper(localName = "SetCacheOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheOptionsResponse")
    public void setCacheOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "CacheItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean cacheItem,
        @WebParam(name = "TimeExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        TimeExpiration timeExpiration,
        @WebParam(name = "ScheduleExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleExpiration scheduleExpiration
    );

    // Reads an item's cache settings into three OUT holders: CacheItem as a boxed Boolean, then
    // ScheduleExpiration, then TimeExpiration. Unboxing cacheItem.value into a primitive boolean
    // throws if the response left the holder empty, so callers should check for null first. The
    // expiration holders come back in the reverse of setCacheOptions' argument order, which
    // matters when a caller copies values from one call into the other.
    @WebMethod(operationName = "GetCacheOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetCacheOptions")
    @RequestWrapper(localName = "GetCacheOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheOptions")
    @ResponseWrapper(localName = "GetCacheOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheOptionsResponse")
    public void getCacheOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "CacheItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> cacheItem,
        @WebParam(name = "ScheduleExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ScheduleExpiration> scheduleExpiration,
        @WebParam(name = "TimeExpiration", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<TimeExpiration> timeExpiration
    );

    // Asks the server to drop any cached copy of the item at itemPath. It returns nothing, so
    // there is no way to tell from the result alone whether a cache entry existed; a missing or
    // invalid item shows up only as a fault thrown by the proxy.
    @WebMethod(operationName = "FlushCache", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/FlushCache")
    @RequestWrapper(localName = "FlushCache", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FlushCache")
    @ResponseWrapper(localName = "FlushCacheResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FlushCacheResponse")
    public void flushCache(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Creates a history snapshot and reports back through two OUT holders: the new snapshot's
    // HistoryID as a String and any Warnings as an ArrayOfWarning. The HistoryID written into the
    // holder is the value that deleteItemHistorySnapshot and getItemParameters take as their
    // historyID argument, so callers that want to act on the new snapshot later must keep it. Both
    // holders must be non-null Holder instances supplied by the caller, because the runtime writes
    // into them rather than returning a value.
    @WebMethod(operationName = "CreateItemHistorySnapshot", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateItemHistorySnapshot")
    @RequestWrapper(localName = "CreateItemHistorySnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateItemHistorySnapshot")
    @ResponseWrapper(localName = "CreateItemHistorySnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateItemHistorySnapshotResponse")
    public void createItemHistorySnapshot(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> historyID,
        @WebParam(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfWarning> warnings
    );

    // Removes one history snapshot, identified by the pair of itemPath and the historyID string
    // that createItemHistorySnapshot or listItemHistory supplied. Both are plain strings, so the
    // compiler cannot catch swapping them; the parameter names in the WebParam annotations, not
    // their Java positions, decide which XML element each value lands in.
    @WebMethod(operationName = "DeleteItemHistorySnapshot", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteItemHistorySnapshot")
    @RequestWrapper(localName = "DeleteItemHistorySnapshot", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItemHistorySnapshot")
    @ResponseWrapper(localName = "DeleteItemHistorySnapshotResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItemHistorySnapshotResponse")
    public void deleteItemHistorySnapshot(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String historyID
    );

    // Sets how many history snapshots an item keeps. useSystem and historyLimit are primitives and
    // are therefore always serialized, so a call that means "use the system limit" still carries
    // some historyLimit value; passing true with any number, for example 0, sends both fields and
    // leaves their combination for the server to interpret. The method returns nothing beyond a
    // normal return or a fault.
    @WebMethod(operationName = "SetItemHistoryLimit", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemHistoryLimit")
    @RequestWrapper(localName = "SetItemHistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemHistoryLimit")
    @ResponseWrapper(localName = "SetItemHistoryLimitResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemHistoryLimitResponse")
    public void setItemHistoryLimit(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "UseSystem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean useSystem,
        @WebParam(name = "HistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        int historyLimit
    );

    // Reads history limits into three OUT holders: the item's HistoryLimit and the SystemLimit as
    // boxed Integers, and IsSystem as a boxed Boolean that tells the caller which of the two
    // applies. Because all three are wrapper types, unboxing a holder value the response left null
    // throws, so a caller should check each one. The same flag and limit can be written back
    // through setItemHistoryLimit, where the order is useSystem then historyLimit.
    @WebMethod(operationName = "GetItemHistoryLimit", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemHistoryLimit")
    @RequestWrapper(localName = "GetItemHistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemHistoryLimit")
    @ResponseWrapper(localName = "GetItemHistoryLimitResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemHistoryLimitResponse")
    public void getItemHistoryLimit(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "HistoryLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Integer> historyLimit,
        @WebParam(name = "IsSystem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> isSystem,
        @WebParam(name = "SystemLimit", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Integer> systemLimit
    );

    // Writes an item's snapshot-history options. The two booleans are primitives and always sent.
    // The three schedule parameters come in the order ScheduleReference, ScheduleDefinition,
    // NoSchedule, which differs from both setExecutionOptions and getItemHistoryOptions, so
    // copying arguments between these methods needs care, although distinct types make the
    // compiler reject a swap. Nothing here enforces that only one schedule form is given.
    @WebMethod(operationName = "SetItemHistoryOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemHistoryOptions")
    @RequestWrapper(localName = "SetItemHistoryOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemHistoryOptions")
    @ResponseWrapper(localName = "SetItemHistoryOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemHistoryOptionsResponse")
    public void setItemHistoryOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "EnableManualSnapshotCreation", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean enableManualSnapshotCreation,
        @WebParam(name = "KeepExecutionSnapshots", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean keepExecutionSnapshots,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleReference scheduleReference,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleDefinition scheduleDefinition,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        NoSchedule noSchedule
    );

    // Reads an item's snapshot-history options into five OUT holders: two boxed Booleans followed
    // by ScheduleDefinition, ScheduleReference and NoSchedule, in that order, unlike the write
    // order in setItemHistoryOptions. Callers must pass a Holder instance for each even if they
    // need only one value, because the runtime assigns every holder from the response wrapper.
    @WebMethod(operationName = "GetItemHistoryOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemHistoryOptions")
    @RequestWrapper(localName = "GetItemHistoryOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemHistoryOptions")
    @ResponseWrapper(localName = "GetItemHistoryOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemHistoryOptionsResponse")
    public void getItemHistoryOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "EnableManualSnapshotCreation", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> enableManualSnapshotCreation,
        @WebParam(name = "KeepExecutionSnapshots", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> keepExecutionSnapshots,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ScheduleDefinition> scheduleDefinition,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ScheduleReference> scheduleReference,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<NoSchedule> noSchedule
    );

    // Returns the server configuration as a single String taken from the ServerConfigInfo element
    // named by WebResult. The scaleOut primitive is always sent, so the request never lacks that
    // flag. The interface leaves the format of the returned string to the server, so any parsing
    // the caller does depends on the server's output and cannot be checked here.
    @WebMethod(operationName = "GetReportServerConfigInfo", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetReportServerConfigInfo")
    @WebResult(name = "ServerConfigInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetReportServerConfigInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetReportServerConfigInfo")
    @ResponseWrapper(localName = "GetReportServerConfigInfoResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetReportServerConfigInfoResponse")
    public java.lang.String getReportServerConfigInfo(
        @WebParam(name = "ScaleOut", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean scaleOut
    );

    // Takes no arguments and returns a primitive boolean from the IsSSLRequiredResult element.
    // Because the return type is primitive, the proxy has to produce true or false; a response
    // that cannot be mapped to a boolean surfaces as an exception rather than a null. Callers can
    // use the result to choose a transport before sending credentials through logonUser.
    @WebMethod(operationName = "IsSSLRequired", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/IsSSLRequired")
    @WebResult(name = "IsSSLRequiredResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "IsSSLRequired", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.IsSSLRequired")
    @ResponseWrapper(localName = "IsSSLRequiredResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.IsSSLRequiredResponse")
    public boolean isSSLRequired();

    // Sends a collection of server-wide properties in one ArrayOfProperty. The call returns
    // nothing, so the caller cannot see from the result which properties took effect; reading them
    // back through getSystemProperties is the way to confirm them.
    @WebMethod(operationName = "SetSystemProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetSystemProperties")
    @RequestWrapper(localName = "SetSystemProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemProperties")
    @ResponseWrapper(localName = "SetSystemPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPropertiesResponse")
    public void setSystemProperties(
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Takes an ArrayOfProperty naming the system properties wanted and returns another
    // ArrayOfProperty, read from the Values element, holding what the server reports. The same
    // type is used for request and reply, so callers should not assume the reply lists the same
    // entries, in the same order, as the request.
    @WebMethod(operationName = "GetSystemProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetSystemProperties")
    @WebResult(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetSystemProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemProperties")
    @ResponseWrapper(localName = "GetSystemPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPropertiesResponse")
    public ArrayOfProperty getSystemProperties(
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Replaces the server-wide role policies with the given ArrayOfPolicy. Since it returns
    // nothing, the only result signals are a normal return or a fault. getSystemPolicies returns
    // the same type, which lets a caller read the current set, change it, and pass the whole
    // collection back here.
    @WebMethod(operationName = "SetSystemPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetSystemPolicies")
    @RequestWrapper(localName = "SetSystemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPolicies")
    @ResponseWrapper(localName = "SetSystemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSystemPoliciesResponse")
    public void setSystemPolicies(
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfPolicy policies
    );

    // Takes no arguments and returns the server-wide policies from the Policies element as an
    // ArrayOfPolicy, the same type that setSystemPolicies accepts, so one call's output can feed
    // the other directly.
    @WebMethod(operationName = "GetSystemPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetSystemPolicies")
    @WebResult(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetSystemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPolicies")
    @ResponseWrapper(localName = "GetSystemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPoliciesResponse")
    public ArrayOfPolicy getSystemPolicies();

    // Lists the extensions of the kind named by extensionType and returns them from the Extensions
    // element as an ArrayOfExtension. The accepted values for extensionType come from the server;
    // listExtensionTypes returns them as strings, which is the way to obtain a valid argument at
    // run time.
    @WebMethod(operationName = "ListExtensions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListExtensions")
    @WebResult(name = "Extensions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListExtensions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensions")
    @ResponseWrapper(localName = "ListExtensionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensionsResponse")
    public ArrayOfExtension listExtensions(
        @WebParam(name = "ExtensionType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String extensionType
    );

    // Returns the extension type names as an ArrayOfString read from ListExtensionTypesResult,
    // with no input. Each string is a candidate extensionType argument for listExtensions.
    @WebMethod(operationName = "ListExtensionTypes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListExtensionTypes")
    @WebResult(name = "ListExtensionTypesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListExtensionTypes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensionTypes")
    @ResponseWrapper(localName = "ListExtensionTypesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExtensionTypesResponse")
    public ArrayOfString listExtensionTypes();

    // Returns the events the server knows, as an ArrayOfEvent from the Events element, with no
    // input. The event types it lists are the values that fireEvent, createSubscription and
    // createCacheRefreshPlan take as their eventType strings.
    @WebMethod(operationName = "ListEvents", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListEvents")
    @WebResult(name = "Events", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListEvents", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListEvents")
    @ResponseWrapper(localName = "ListEventsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListEventsResponse")
    public ArrayOfEvent listEvents();

    // Raises a server event, described by three strings: eventType, eventData and siteUrl. All
    // three share one Java type, so passing them in the wrong position compiles and reaches the
    // server in the wrong elements; the WebParam names fix which element each Java position maps
    // to. The call returns nothing.
    @WebMethod(operationName = "FireEvent", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/FireEvent")
    @RequestWrapper(localName = "FireEvent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FireEvent")
    @ResponseWrapper(localName = "FireEventResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FireEventResponse")
    public void fireEvent(
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "EventData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventData,
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl
    );

    // Returns the running jobs as an ArrayOfJob from the Jobs element, with no input. A job ID
    // read from this result is the string that cancelJob expects.
    @WebMethod(operationName = "ListJobs", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListJobs")
    @WebResult(name = "Jobs", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListJobs", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobs")
    @ResponseWrapper(localName = "ListJobsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobsResponse")
    public ArrayOfJob listJobs();

    // Returns the known job type names as an ArrayOfString from ListJobTypesResult. It takes no
    // input and forms one of a group of lookup calls, together with listJobActions and
    // listJobStates, that describe the values found in listJobs results.
    @WebMethod(operationName = "ListJobTypes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListJobTypes")
    @WebResult(name = "ListJobTypesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListJobTypes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobTypes")
    @ResponseWrapper(localName = "ListJobTypesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobTypesResponse")
    public ArrayOfString listJobTypes();

    // Returns the job action names as an ArrayOfString from ListJobActionsResult, with no input;
    // it is a lookup companion to listJobs.
    @WebMethod(operationName = "ListJobActions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListJobActions")
    @WebResult(name = "ListJobActionsResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListJobActions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobActions")
    @ResponseWrapper(localName = "ListJobActionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobActionsResponse")
    public ArrayOfString listJobActions();

    // Returns the job state names as an ArrayOfString from ListJobStatesResult, with no input; it
    // is another lookup companion to listJobs.
    @WebMethod(operationName = "ListJobStates", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListJobStates")
    @WebResult(name = "ListJobStatesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListJobStates", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobStates")
    @ResponseWrapper(localName = "ListJobStatesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListJobStatesResponse")
    public ArrayOfString listJobStates();

    // Asks the server to cancel the job whose ID is given and returns a primitive boolean from
    // CancelJobResult. Because the return type is primitive, a response the proxy cannot map to a
    // boolean surfaces as an exception, not as null. The jobID normally comes from listJobs.
    @WebMethod(operationName = "CancelJob", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CancelJob")
    @WebResult(name = "CancelJobResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CancelJob", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CancelJob")
    @ResponseWrapper(localName = "CancelJobResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CancelJobResponse")
    public boolean cancelJob(
        @WebParam(name = "JobID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String jobID
    );

    // Creates a cache refresh plan for an item and returns its new ID string from
    // CacheRefreshPlanID. Four of the inputs are plain Strings (itemPath, description, eventType,
    // matchData), so a positional mix-up compiles but sends values to the wrong elements. The
    // returned ID is the key for setCacheRefreshPlanProperties, getCacheRefreshPlanProperties and
    // deleteCacheRefreshPlan.
    @WebMethod(operationName = "CreateCacheRefreshPlan", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateCacheRefreshPlan")
    @WebResult(name = "CacheRefreshPlanID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateCacheRefreshPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateCacheRefreshPlan")
    @ResponseWrapper(localName = "CreateCacheRefreshPlanResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateCacheRefreshPlanResponse")
    public java.lang.String createCacheRefreshPlan(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValue parameters
    );

    // Updates an existing cache refresh plan, identified by the cacheRefreshPlanID that
    // createCacheRefreshPlan returned. The remaining parameters mirror createCacheRefreshPlan's,
    // except that the plan ID takes the place of the item path. Several arguments share the String
    // type, so their order must follow the declaration even though the compiler cannot enforce it.
    @WebMethod(operationName = "SetCacheRefreshPlanProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetCacheRefreshPlanProperties")
    @RequestWrapper(localName = "SetCacheRefreshPlanProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheRefreshPlanProperties")
    @ResponseWrapper(localName = "SetCacheRefreshPlanPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetCacheRefreshPlanPropertiesResponse")
    public void setCacheRefreshPlanProperties(
        @WebParam(name = "CacheRefreshPlanID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String cacheRefreshPlanID,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValue parameters
    );

    // Reads a cache refresh plan into six OUT holders. Four of them (description, lastRunStatus,
    // eventType, matchData) are Holder<String>, so a caller who passes them in the wrong order
    // gets no compile error and silently reads, for example, the match data as the description.
    // State comes back as a CacheRefreshPlanState and Parameters as an ArrayOfParameterValue, the
    // same type that setCacheRefreshPlanProperties accepts.
    @WebMethod(operationName = "GetCacheRefreshPlanProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetCacheRefreshPlanProperties")
    @RequestWrapper(localName = "GetCacheRefreshPlanProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheRefreshPlanProperties")
    @ResponseWrapper(localName = "GetCacheRefreshPlanPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetCacheRefreshPlanPropertiesResponse")
    public void getCacheRefreshPlanProperties(
        @WebParam(name = "CacheRefreshPlanID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String cacheRefreshPlanID,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> description,
        @WebParam(name = "LastRunStatus", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> lastRunStatus,
        @WebParam(name = "State", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<CacheRefreshPlanState> state,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfParameterValue> parameters
    );

    // Deletes the cache refresh plan with the given ID and returns nothing. An ID from
    // createCacheRefreshPlan or listCacheRefreshPlans identifies the plan; any failure reaches the
    // caller only as a fault thrown by the proxy.
    @WebMethod(operationName = "DeleteCacheRefreshPlan", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteCacheRefreshPlan")
    @RequestWrapper(localName = "DeleteCacheRefreshPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteCacheRefreshPlan")
    @ResponseWrapper(localName = "DeleteCacheRefreshPlanResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteCacheRefreshPlanResponse")
    public void deleteCacheRefreshPlan(
        @WebParam(name = "CacheRefreshPlanID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String cacheRefreshPlanID
    );

    // Lists the cache refresh plans attached to the item at itemPath, returning an
    // ArrayOfCacheRefreshPlan from the CacheRefreshPlans element. The entries supply the plan IDs
    // used by the other cache-refresh-plan operations.
    @WebMethod(operationName = "ListCacheRefreshPlans", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListCacheRefreshPlans")
    @WebResult(name = "CacheRefreshPlans", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListCacheRefreshPlans", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListCacheRefreshPlans")
    @ResponseWrapper(localName = "ListCacheRefreshPlansResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListCacheRefreshPlansResponse")
    public ArrayOfCacheRefreshPlan listCacheRefreshPlans(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Sends userName, password and authority as three String elements in the request body. The
    // interface holds no session itself, so whether later calls on the same proxy count as logged
    // in depends on how the proxy and its transport are set up, not on anything here. All three
    // parameters share one type, so their order must be followed by hand.
    @WebMethod(operationName = "LogonUser", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/LogonUser")
    @RequestWrapper(localName = "LogonUser", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.LogonUser")
    @ResponseWrapper(localName = "LogonUserResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.LogonUserResponse")
    public void logonUser(
        @WebParam(name = "userName", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String userName,
        @WebParam(name = "password", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String password,
        @WebParam(name = "authority", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String authority
    );

    // Takes no arguments and returns nothing; it is the counterpart of logonUser. As with
    // logonUser, any effect on later calls depends on the session handling of the proxy's
    // transport, which this interface does not control.
    @WebMethod(operationName = "Logoff", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/Logoff")
    @RequestWrapper(localName = "Logoff", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.Logoff")
    @ResponseWrapper(localName = "LogoffResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.LogoffResponse")
    public void logoff();

    // Returns the caller's permissions on the item at itemPath as an ArrayOfString1 from the
    // Permissions element. ArrayOfString1 is a separate type from ArrayOfString, so these results
    // cannot be passed where an ArrayOfString is expected without converting them.
    @WebMethod(operationName = "GetPermissions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetPermissions")
    @ResponseWrapper(localName = "GetPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetPermissionsResponse")
    public ArrayOfString1 getPermissions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Returns the caller's server-wide permissions, with no input, in the same ArrayOfString1 type
    // and Permissions element as getPermissions, so code that handles one result can handle the
    // other.
    @WebMethod(operationName = "GetSystemPermissions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetSystemPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetSystemPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPermissions")
    @ResponseWrapper(localName = "GetSystemPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSystemPermissionsResponse")
    public ArrayOfString1 getSystemPermissions();

    // Returns the security scope names as an ArrayOfString from ListSecurityScopesResult. The
    // strings are the values that listRoles and listTasks take as their securityScope argument.
    @WebMethod(operationName = "ListSecurityScopes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListSecurityScopes")
    @WebResult(name = "ListSecurityScopesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListSecurityScopes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSecurityScopes")
    @ResponseWrapper(localName = "ListSecurityScopesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSecurityScopesResponse")
    public ArrayOfString listSecurityScopes();

    // Creates a catalog item from raw definition bytes and reports back through two OUT holders:
    // the created item as a CatalogItem and any Warnings. overwrite is a primitive boolean and
    // always sent. itemType, name and parent are all Strings, so their order matters and is not
    // checked at compile time. The byte[] definition is sent as the Definition element content;
    // the interface does not inspect it.
    @WebMethod(operationName = "CreateCatalogItem", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateCatalogItem")
    @RequestWrapper(localName = "CreateCatalogItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateCatalogItem")
    @ResponseWrapper(localName = "CreateCatalogItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateCatalogItemResponse")
    public void createCatalogItem(
        @WebParam(name = "ItemType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemType,
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Overwrite", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean overwrite,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        byte[] definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties,
        @WebParam(name = "ItemInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<CatalogItem> itemInfo,
        @WebParam(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfWarning> warnings
    );

    // Replaces the definition bytes and properties of an existing item and returns the server's
    // Warnings as an ArrayOfWarning, not through a holder. A normal return with warnings present
    // is still a success as far as the proxy is concerned, so callers that care must inspect the
    // returned collection themselves.
    @WebMethod(operationName = "SetItemDefinition", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemDefinition")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "SetItemDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDefinition")
    @ResponseWrapper(localName = "SetItemDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDefinitionResponse")
    public ArrayOfWarning setItemDefinition(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        byte[] definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Returns the stored definition of the item at itemPath as raw bytes from the Definition
    // element. These are the same bytes that createCatalogItem and setItemDefinition accept, so a
    // read followed by a write can round-trip an item's definition unchanged.
    @WebMethod(operationName = "GetItemDefinition", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemDefinition")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDefinition")
    @ResponseWrapper(localName = "GetItemDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDefinitionResponse")
    public byte[] getItemDefinition(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Returns the type name of the item at itemPath as a single String from the Type element. The
    // possible values are those listItemTypes returns, and they are the values createCatalogItem
    // takes as its itemType argument.
    @WebMethod(operationName = "GetItemType", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemType")
    @WebResult(name = "Type", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemType")
    @ResponseWrapper(localName = "GetItemTypeResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemTypeResponse")
    public java.lang.String getItemType(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Deletes the item at itemPath and returns nothing. Failure, such as a missing path, reaches
    // the caller only as a fault thrown by the proxy.
    @WebMethod(operationName = "DeleteItem", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteItem")
    @RequestWrapper(localName = "DeleteItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItem")
    @ResponseWrapper(localName = "DeleteItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteItemResponse")
    public void deleteItem(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Moves the item at itemPath to target. Both arguments are Strings and the order is source
    // then destination; swapping them compiles and sends the paths to the wrong elements.
    @WebMethod(operationName = "MoveItem", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/MoveItem")
    @RequestWrapper(localName = "MoveItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.MoveItem")
    @ResponseWrapper(localName = "MoveItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.MoveItemResponse")
    public void moveItem(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Target", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String target
    );

    // Makes the item at itemPath take its security settings from its parent, with no return value.
    // getPolicies reports whether an item inherits through its InheritParent holder, so this call
    // and that flag describe the same setting.
    @WebMethod(operationName = "InheritParentSecurity", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/InheritParentSecurity")
    @RequestWrapper(localName = "InheritParentSecurity", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.InheritParentSecurity")
    @ResponseWrapper(localName = "InheritParentSecurityResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.InheritParentSecurityResponse")
    public void inheritParentSecurity(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Returns the history snapshots of the item at itemPath as an ArrayOfItemHistorySnapshot from
    // the ItemHistory element. The snapshot IDs in this result are the historyID values that
    // deleteItemHistorySnapshot and getItemParameters expect.
    @WebMethod(operationName = "ListItemHistory", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListItemHistory")
    @WebResult(name = "ItemHistory", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListItemHistory", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListItemHistory")
    @ResponseWrapper(localName = "ListItemHistoryResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListItemHistoryResponse")
    public ArrayOfItemHistorySnapshot listItemHistory(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Lists the catalog items under itemPath, returning an ArrayOfCatalogItem from CatalogItems.
    // recursive is a primitive boolean and always sent: false asks for direct children only, and
    // true asks for the whole subtree, which can make the response much larger.
    @WebMethod(operationName = "ListChildren", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListChildren")
    @WebResult(name = "CatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListChildren", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListChildren")
    @ResponseWrapper(localName = "ListChildrenResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListChildrenResponse")
    public ArrayOfCatalogItem listChildren(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Recursive", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean recursive
    );

    // Returns the catalog items that depend on the item at itemPath, as an ArrayOfCatalogItem in
    // the CatalogItems element, the same type and element name as listChildren. Checking this
    // before deleteItem shows what relies on an item.
    @WebMethod(operationName = "ListDependentItems", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListDependentItems")
    @WebResult(name = "CatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListDependentItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListDependentItems")
    @ResponseWrapper(localName = "ListDependentItemsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListDependentItemsResponse")
    public ArrayOfCatalogItem listDependentItems(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Searches under folder and returns matches from the Items element as an ArrayOfCatalogItem.
    // booleanOperator, a BooleanOperatorEnum, tells the server how to combine the entries of
    // searchConditions; searchOptions reuses ArrayOfProperty as a name/value carrier. The
    // interface itself evaluates nothing, so all matching is done by the server.
    @WebMethod(operationName = "FindItems", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/FindItems")
    @WebResult(name = "Items", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "FindItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FindItems")
    @ResponseWrapper(localName = "FindItemsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.FindItemsResponse")
    public ArrayOfCatalogItem findItems(
        @WebParam(name = "Folder", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String folder,
        @WebParam(name = "BooleanOperator", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        BooleanOperatorEnum booleanOperator,
        @WebParam(name = "SearchOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty searchOptions,
        @WebParam(name = "SearchConditions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfSearchCondition searchConditions
    );

    // Returns the ancestors of the item at itemPath as an ArrayOfCatalogItem, read from the
    // ListParentsResult element rather than CatalogItems; code that shares handling with
    // listChildren receives the same type even though the XML element name differs.
    @WebMethod(operationName = "ListParents", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListParents")
    @WebResult(name = "ListParentsResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListParents", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParents")
    @ResponseWrapper(localName = "ListParentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParentsResponse")
    public ArrayOfCatalogItem listParents(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Creates a folder named folder under parent and returns the new CatalogItem from ItemInfo
    // directly, unlike createCatalogItem, which uses a holder. folder and parent are both Strings,
    // so their order must be followed by hand.
    @WebMethod(operationName = "CreateFolder", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateFolder")
    @WebResult(name = "ItemInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateFolder", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateFolder")
    @ResponseWrapper(localName = "CreateFolderResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateFolderResponse")
    public CatalogItem createFolder(
        @WebParam(name = "Folder", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String folder,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Writes the given properties onto the item at itemPath and returns nothing. Only the
    // properties the caller includes are sent; reading them back through getProperties confirms
    // what was stored.
    @WebMethod(operationName = "SetProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetProperties")
    @RequestWrapper(localName = "SetProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetProperties")
    @ResponseWrapper(localName = "SetPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetPropertiesResponse")
    public void setProperties(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Returns properties of the item at itemPath from the Values element. The properties argument,
    // an ArrayOfProperty, names which properties to fetch, and the reply uses the same type, so
    // one collection type serves as both the query and the answer.
    @WebMethod(operationName = "GetProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetProperties")
    @WebResult(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetProperties")
    @ResponseWrapper(localName = "GetPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetPropertiesResponse")
    public ArrayOfProperty getProperties(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Points the named references of the item at itemPath at other items, passing them as an
    // ArrayOfItemReference, and returns nothing. getItemReferences reads them back, though as a
    // different type, ArrayOfItemReferenceData.
    @WebMethod(operationName = "SetItemReferences", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemReferences")
    @RequestWrapper(localName = "SetItemReferences", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemReferences")
    @ResponseWrapper(localName = "SetItemReferencesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemReferencesResponse")
    public void setItemReferences(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ItemReferences", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfItemReference itemReferences
    );

    // Returns the references of the item at itemPath as an ArrayOfItemReferenceData, optionally
    // narrowed by referenceItemType. The result type differs from the ArrayOfItemReference that
    // setItemReferences accepts, so a read-modify-write must convert between the two rather than
    // pass the result back directly.
    @WebMethod(operationName = "GetItemReferences", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemReferences")
    @WebResult(name = "ItemReferences", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemReferences", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemReferences")
    @ResponseWrapper(localName = "GetItemReferencesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemReferencesResponse")
    public ArrayOfItemReferenceData getItemReferences(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ReferenceItemType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String referenceItemType
    );

    // Returns the item type names as an ArrayOfString from ListItemTypesResult, with no input.
    // These strings are the values used for createCatalogItem's itemType and returned by
    // getItemType.
    @WebMethod(operationName = "ListItemTypes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListItemTypes")
    @WebResult(name = "ListItemTypesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListItemTypes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListItemTypes")
    @ResponseWrapper(localName = "ListItemTypesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListItemTypesResponse")
    public ArrayOfString listItemTypes();

    // Updates a subscription identified by subscriptionID. extensionSettings carries the delivery
    // settings as one ExtensionSettings object. description, eventType and matchData are three
    // consecutive Strings whose order the compiler cannot check. The signature matches
    // createSubscription except that the subscription ID takes the place of the item path.
    @WebMethod(operationName = "SetSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetSubscriptionProperties")
    @RequestWrapper(localName = "SetSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSubscriptionProperties")
    @ResponseWrapper(localName = "SetSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSubscriptionPropertiesResponse")
    public void setSubscriptionProperties(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String subscriptionID,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ExtensionSettings extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValue parameters
    );

    // Reads a subscription into eight OUT holders. Five are Holder<String> (owner, description,
    // status, eventType, matchData), so a positional mistake is silent and leaves, for example,
    // the status in the description variable. Active comes back as an ActiveState and Parameters
    // as an ArrayOfParameterValue, the type setSubscriptionProperties accepts, which lets a caller
    // edit the values and send them back.
    @WebMethod(operationName = "GetSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetSubscriptionProperties")
    @RequestWrapper(localName = "GetSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSubscriptionProperties")
    @ResponseWrapper(localName = "GetSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSubscriptionPropertiesResponse")
    public void getSubscriptionProperties(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String subscriptionID,
        @WebParam(name = "Owner", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> owner,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ExtensionSettings> extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> description,
        @WebParam(name = "Active", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ActiveState> active,
        @WebParam(name = "Status", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> status,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfParameterValue> parameters
    );

    // Updates a data-driven subscription. Compared with setSubscriptionProperties it adds a
    // DataRetrievalPlan and takes its parameters as ArrayOfParameterValueOrFieldReference, so each
    // value can be a literal or a reference to a field of the retrieved data. The ID here must
    // come from createDataDrivenSubscription, not from createSubscription, even though both
    // methods return a plain String.
    @WebMethod(operationName = "SetDataDrivenSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetDataDrivenSubscriptionProperties")
    @RequestWrapper(localName = "SetDataDrivenSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetDataDrivenSubscriptionProperties")
    @ResponseWrapper(localName = "SetDataDrivenSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetDataDrivenSubscriptionPropertiesResponse")
    public void setDataDrivenSubscriptionProperties(
        @WebParam(name = "DataDrivenSubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataDrivenSubscriptionID,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ExtensionSettings extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataRetrievalPlan dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValueOrFieldReference parameters
    );

    // Reads a data-driven subscription into nine OUT holders. The five Holder<String> arguments
    // (owner, description, status, eventType, matchData) share one type and must be passed in
    // declaration order. The DataRetrievalPlan and ArrayOfParameterValueOrFieldReference holders
    // return the same types that setDataDrivenSubscriptionProperties accepts, so they can be
    // edited and written back.
    @WebMethod(operationName = "GetDataDrivenSubscriptionProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetDataDrivenSubscriptionProperties")
    @RequestWrapper(localName = "GetDataDrivenSubscriptionProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetDataDrivenSubscriptionProperties")
    @ResponseWrapper(localName = "GetDataDrivenSubscriptionPropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetDataDrivenSubscriptionPropertiesResponse")
    public void getDataDrivenSubscriptionProperties(
        @WebParam(name = "DataDrivenSubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataDrivenSubscriptionID,
        @WebParam(name = "Owner", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> owner,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ExtensionSettings> extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<DataRetrievalPlan> dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> description,
        @WebParam(name = "Active", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ActiveState> active,
        @WebParam(name = "Status", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> status,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfParameterValueOrFieldReference> parameters
    );

    // Deletes the subscription with the given ID and returns nothing. The interface takes the same
    // single string here whether the ID came from createSubscription or
    // createDataDrivenSubscription.
    @WebMethod(operationName = "DeleteSubscription", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteSubscription")
    @RequestWrapper(localName = "DeleteSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSubscription")
    @ResponseWrapper(localName = "DeleteSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSubscriptionResponse")
    public void deleteSubscription(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String subscriptionID
    );

    // Creates a subscription on the item at itemPath and returns the new SubscriptionID string.
    // That ID is the key for setSubscriptionProperties, getSubscriptionProperties,
    // changeSubscriptionOwner and deleteSubscription. Four inputs are Strings, so only the
    // declared order keeps itemPath, description, eventType and matchData in their right elements.
    @WebMethod(operationName = "CreateSubscription", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateSubscription")
    @WebResult(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateSubscription")
    @ResponseWrapper(localName = "CreateSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateSubscriptionResponse")
    public java.lang.String createSubscription(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ExtensionSettings extensionSettings,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValue parameters
    );

    // Creates a data-driven subscription and returns its SubscriptionID. Unlike
    // createSubscription, it also takes a DataRetrievalPlan, and its parameters are
    // ArrayOfParameterValueOrFieldReference, so values can point at fields of the retrieved data.
    // The returned ID works with the data-driven get and set operations.
    @WebMethod(operationName = "CreateDataDrivenSubscription", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateDataDrivenSubscription")
    @WebResult(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateDataDrivenSubscription", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataDrivenSubscription")
    @ResponseWrapper(localName = "CreateDataDrivenSubscriptionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataDrivenSubscriptionResponse")
    public java.lang.String createDataDrivenSubscription(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ExtensionSettings extensionSettings,
        @WebParam(name = "DataRetrievalPlan", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataRetrievalPlan dataRetrievalPlan,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "EventType", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String eventType,
        @WebParam(name = "MatchData", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String matchData,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValueOrFieldReference parameters
    );

    // Returns the settings that the named extension accepts, as an ArrayOfExtensionParameter from
    // the ExtensionParameters element. A caller can use the result to build the ExtensionSettings
    // passed to the subscription operations.
    @WebMethod(operationName = "GetExtensionSettings", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetExtensionSettings")
    @WebResult(name = "ExtensionParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetExtensionSettings")
    @ResponseWrapper(localName = "GetExtensionSettingsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetExtensionSettingsResponse")
    public ArrayOfExtensionParameter getExtensionSettings(
        @WebParam(name = "Extension", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String extension
    );

    // Checks parameterValues against the named extension and returns the problems from the
    // ParameterErrors element, again as an ArrayOfExtensionParameter, the same type as
    // getExtensionSettings. An empty or absent result is the sign of no reported errors; the proxy
    // does not turn validation problems into exceptions.
    @WebMethod(operationName = "ValidateExtensionSettings", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ValidateExtensionSettings")
    @WebResult(name = "ParameterErrors", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ValidateExtensionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ValidateExtensionSettings")
    @ResponseWrapper(localName = "ValidateExtensionSettingsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ValidateExtensionSettingsResponse")
    public ArrayOfExtensionParameter validateExtensionSettings(
        @WebParam(name = "Extension", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String extension,
        @WebParam(name = "ParameterValues", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValueOrFieldReference parameterValues,
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl
    );

    // Lists subscriptions for itemPathOrSiteURL, which the single String parameter carries whether
    // it holds an item path or a site address, and returns an ArrayOfSubscription from
    // SubscriptionItems.
    @WebMethod(operationName = "ListSubscriptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListSubscriptions")
    @WebResult(name = "SubscriptionItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListSubscriptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptions")
    @ResponseWrapper(localName = "ListSubscriptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsResponse")
    public ArrayOfSubscription listSubscriptions(
        @WebParam(name = "ItemPathOrSiteURL", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPathOrSiteURL
    );

    // Same shape as listSubscriptions, the same argument and the same SubscriptionItems result
    // type, but the operation named ListMySubscriptions, so the server may narrow the result to
    // the calling user. Callers can share the result handling between the two.
    @WebMethod(operationName = "ListMySubscriptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListMySubscriptions")
    @WebResult(name = "SubscriptionItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListMySubscriptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListMySubscriptions")
    @ResponseWrapper(localName = "ListMySubscriptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListMySubscriptionsResponse")
    public ArrayOfSubscription listMySubscriptions(
        @WebParam(name = "ItemPathOrSiteURL", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPathOrSiteURL
    );

    // Returns, from SubscriptionItems, the subscriptions that use the data source named by the
    // dataSource string, in the same ArrayOfSubscription type as the other subscription listings.
    @WebMethod(operationName = "ListSubscriptionsUsingDataSource", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListSubscriptionsUsingDataSource")
    @WebResult(name = "SubscriptionItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListSubscriptionsUsingDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsUsingDataSource")
    @ResponseWrapper(localName = "ListSubscriptionsUsingDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSubscriptionsUsingDataSourceResponse")
    public ArrayOfSubscription listSubscriptionsUsingDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource
    );

    // Gives the subscription identified by subscriptionID to newOwner. Both are Strings in
    // ID-then-owner order, and a swap compiles without complaint.
    @WebMethod(operationName = "ChangeSubscriptionOwner", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ChangeSubscriptionOwner")
    @RequestWrapper(localName = "ChangeSubscriptionOwner", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ChangeSubscriptionOwner")
    @ResponseWrapper(localName = "ChangeSubscriptionOwnerResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ChangeSubscriptionOwnerResponse")
    public void changeSubscriptionOwner(
        @WebParam(name = "SubscriptionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String subscriptionID,
        @WebParam(name = "NewOwner", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String newOwner
    );

    // Creates a shared data source named dataSource under parent and returns the new CatalogItem
    // from ItemInfo. overwrite is a primitive boolean and always sent. The connection details
    // travel in a DataSourceDefinition object, the same type that getDataSourceContents returns
    // and setDataSourceContents accepts.
    @WebMethod(operationName = "CreateDataSource", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateDataSource")
    @WebResult(name = "ItemInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataSource")
    @ResponseWrapper(localName = "CreateDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateDataSourceResponse")
    public CatalogItem createDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Overwrite", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean overwrite,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataSourceDefinition definition,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Sends a data source and a dataset definition and receives three OUT holders: DataSettings as
    // a DataSetDefinition, Changed as a boxed Boolean, and ParameterNames as an ArrayOfString. The
    // input dataSet and the output dataSettings share the DataSetDefinition type, so a caller can
    // tell from Changed whether to replace its copy with the returned one. Unboxing changed.value
    // throws if the response left it null.
    @WebMethod(operationName = "PrepareQuery", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/PrepareQuery")
    @RequestWrapper(localName = "PrepareQuery", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.PrepareQuery")
    @ResponseWrapper(localName = "PrepareQueryResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.PrepareQueryResponse")
    public void prepareQuery(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataSource dataSource,
        @WebParam(name = "DataSet", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataSetDefinition dataSet,
        @WebParam(name = "DataSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<DataSetDefinition> dataSettings,
        @WebParam(name = "Changed", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> changed,
        @WebParam(name = "ParameterNames", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfString> parameterNames
    );

    // Enables the data source named by the dataSource string and returns nothing; it is the
    // counterpart of disableDataSource.
    @WebMethod(operationName = "EnableDataSource", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/EnableDataSource")
    @RequestWrapper(localName = "EnableDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.EnableDataSource")
    @ResponseWrapper(localName = "EnableDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.EnableDataSourceResponse")
    public void enableDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource
    );

    // Disables the data source named by the dataSource string and returns nothing;
    // enableDataSource reverses it.
    @WebMethod(operationName = "DisableDataSource", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DisableDataSource")
    @RequestWrapper(localName = "DisableDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DisableDataSource")
    @ResponseWrapper(localName = "DisableDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DisableDataSourceResponse")
    public void disableDataSource(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource
    );

    // Replaces the connection definition of the named data source with the given
    // DataSourceDefinition. It returns nothing, so reading the definition back with
    // getDataSourceContents is the way to confirm the change.
    @WebMethod(operationName = "SetDataSourceContents", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetDataSourceContents")
    @RequestWrapper(localName = "SetDataSourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetDataSourceContents")
    @ResponseWrapper(localName = "SetDataSourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetDataSourceContentsResponse")
    public void setDataSourceContents(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataSourceDefinition definition
    );

    // Returns the connection definition of the named data source as a DataSourceDefinition from
    // the Definition element, the type that setDataSourceContents and createDataSource accept.
    @WebMethod(operationName = "GetDataSourceContents", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetDataSourceContents")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetDataSourceContents", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetDataSourceContents")
    @ResponseWrapper(localName = "GetDataSourceContentsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetDataSourceContentsResponse")
    public DataSourceDefinition getDataSourceContents(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource
    );

    // Returns, as an ArrayOfString from ListDatabaseCredentialRetrievalOptionsResult, the names of
    // the ways a data source may obtain credentials. It takes no input.
    @WebMethod(operationName = "ListDatabaseCredentialRetrievalOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListDatabaseCredentialRetrievalOptions")
    @WebResult(name = "ListDatabaseCredentialRetrievalOptionsResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListDatabaseCredentialRetrievalOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListDatabaseCredentialRetrievalOptions")
    @ResponseWrapper(localName = "ListDatabaseCredentialRetrievalOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListDatabaseCredentialRetrievalOptionsResponse")
    public ArrayOfString listDatabaseCredentialRetrievalOptions();

    // Assigns the data sources of the item at itemPath from an ArrayOfDataSource and returns
    // nothing. getItemDataSources returns the same type, so a caller can read the list, change
    // entries and send the whole collection back.
    @WebMethod(operationName = "SetItemDataSources", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemDataSources")
    @RequestWrapper(localName = "SetItemDataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDataSources")
    @ResponseWrapper(localName = "SetItemDataSourcesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemDataSourcesResponse")
    public void setItemDataSources(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "DataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfDataSource dataSources
    );

    // Returns the data sources used by the item at itemPath as an ArrayOfDataSource from the
    // DataSources element, the same type that setItemDataSources accepts.
    @WebMethod(operationName = "GetItemDataSources", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemDataSources")
    @WebResult(name = "DataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemDataSources", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSources")
    @ResponseWrapper(localName = "GetItemDataSourcesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcesResponse")
    public ArrayOfDataSource getItemDataSources(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Tests a connection built from a DataSourceDefinition and the given userName and password.
    // The outcome comes back only through OUT holders: a boxed Boolean result and a ConnectError
    // string. A failed test may therefore return normally with false in the holder rather than
    // throw, so callers must read the holder, and unboxing it throws if the response left it null.
    @WebMethod(operationName = "TestConnectForDataSourceDefinition", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/TestConnectForDataSourceDefinition")
    @RequestWrapper(localName = "TestConnectForDataSourceDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.TestConnectForDataSourceDefinition")
    @ResponseWrapper(localName = "TestConnectForDataSourceDefinitionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.TestConnectForDataSourceDefinitionResponse")
    public void testConnectForDataSourceDefinition(
        @WebParam(name = "DataSourceDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        DataSourceDefinition dataSourceDefinition,
        @WebParam(name = "UserName", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String userName,
        @WebParam(name = "Password", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String password,
        @WebParam(name = "TestConnectForDataSourceDefinitionResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> testConnectForDataSourceDefinitionResult,
        @WebParam(name = "ConnectError", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> connectError
    );

    // Tests the connection of the data source named dataSourceName within the item at itemPath. As
    // with testConnectForDataSourceDefinition, the outcome arrives in a boxed Boolean holder and a
    // ConnectError holder, not as a return value or exception. Four consecutive String inputs
    // (itemPath, dataSourceName, userName, password) make a positional mix-up easy and invisible
    // to the compiler.
    @WebMethod(operationName = "TestConnectForItemDataSource", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/TestConnectForItemDataSource")
    @RequestWrapper(localName = "TestConnectForItemDataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.TestConnectForItemDataSource")
    @ResponseWrapper(localName = "TestConnectForItemDataSourceResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.TestConnectForItemDataSourceResponse")
    public void testConnectForItemDataSource(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "DataSourceName", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSourceName,
        @WebParam(name = "UserName", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String userName,
        @WebParam(name = "Password", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String password,
        @WebParam(name = "TestConnectForItemDataSourceResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> testConnectForItemDataSourceResult,
        @WebParam(name = "ConnectError", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> connectError
    );

    // Creates a role with a name, a description and the task IDs it grants, passed as an
    // ArrayOfString; the task IDs are values that listTasks reports. Returns nothing.
    @WebMethod(operationName = "CreateRole", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateRole")
    @RequestWrapper(localName = "CreateRole", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateRole")
    @ResponseWrapper(localName = "CreateRoleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateRoleResponse")
    public void createRole(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "TaskIDs", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfString taskIDs
    );

    // Updates an existing role, matched by name, with a new description and task IDs. The
    // signature matches createRole exactly, so the two calls are told apart only by the operation
    // they invoke.
    @WebMethod(operationName = "SetRoleProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetRoleProperties")
    @RequestWrapper(localName = "SetRoleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetRoleProperties")
    @ResponseWrapper(localName = "SetRolePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetRolePropertiesResponse")
    public void setRoleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String description,
        @WebParam(name = "TaskIDs", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfString taskIDs
    );

    // Reads a role into two OUT holders: TaskIDs as an ArrayOfString and Description as a String.
    // Note that the inputs are name and siteUrl, whereas setRoleProperties takes name, description
    // and task IDs, so reading and then writing a role means moving holder values into different
    // positions.
    @WebMethod(operationName = "GetRoleProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetRoleProperties")
    @RequestWrapper(localName = "GetRoleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetRoleProperties")
    @ResponseWrapper(localName = "GetRolePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetRolePropertiesResponse")
    public void getRoleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl,
        @WebParam(name = "TaskIDs", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfString> taskIDs,
        @WebParam(name = "Description", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> description
    );

    // Deletes the role with the given name and returns nothing.
    @WebMethod(operationName = "DeleteRole", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteRole")
    @RequestWrapper(localName = "DeleteRole", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteRole")
    @ResponseWrapper(localName = "DeleteRoleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteRoleResponse")
    public void deleteRole(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name
    );

    // Lists roles, returning an ArrayOfRole from the Roles element. securityScope and siteUrl are
    // both Strings; the scope value comes from listSecurityScopes.
    @WebMethod(operationName = "ListRoles", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListRoles")
    @WebResult(name = "Roles", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListRoles", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListRoles")
    @ResponseWrapper(localName = "ListRolesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListRolesResponse")
    public ArrayOfRole listRoles(
        @WebParam(name = "SecurityScope", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String securityScope,
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl
    );

    // Returns the tasks in a security scope as an ArrayOfTask from the Tasks element. The task IDs
    // in this result are the strings that createRole and setRoleProperties accept.
    @WebMethod(operationName = "ListTasks", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListTasks")
    @WebResult(name = "Tasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListTasks", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListTasks")
    @ResponseWrapper(localName = "ListTasksResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListTasksResponse")
    public ArrayOfTask listTasks(
        @WebParam(name = "SecurityScope", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String securityScope
    );

    // Replaces the policies of the item at itemPath with the given ArrayOfPolicy and returns
    // nothing. getPolicies returns the same type, together with an inheritance flag.
    @WebMethod(operationName = "SetPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetPolicies")
    @RequestWrapper(localName = "SetPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetPolicies")
    @ResponseWrapper(localName = "SetPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetPoliciesResponse")
    public void setPolicies(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfPolicy policies
    );

    // Reads the policies of the item at itemPath into two OUT holders: an ArrayOfPolicy and a
    // boxed Boolean InheritParent. Unboxing inheritParent.value throws if the response left it
    // null. inheritParentSecurity changes the setting that this flag reports.
    @WebMethod(operationName = "GetPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetPolicies")
    @RequestWrapper(localName = "GetPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetPolicies")
    @ResponseWrapper(localName = "GetPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetPoliciesResponse")
    public void getPolicies(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfPolicy> policies,
        @WebParam(name = "InheritParent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> inheritParent
    );

    // Returns, as an ArrayOfDataSourcePrompt from DataSourcePrompts, the data-source prompts of
    // the item at itemPath. getItemParameters takes credentials for data sources in its
    // credentials argument, which a caller can fill for these prompts.
    @WebMethod(operationName = "GetItemDataSourcePrompts", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemDataSourcePrompts")
    @WebResult(name = "DataSourcePrompts", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemDataSourcePrompts", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcePrompts")
    @ResponseWrapper(localName = "GetItemDataSourcePromptsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemDataSourcePromptsResponse")
    public ArrayOfDataSourcePrompt getItemDataSourcePrompts(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Builds a model named model from the dataSource under parent, with optional properties, and
    // reports back through two OUT holders: the created CatalogItem and any Warnings. The three
    // leading String parameters must follow the declared order, which the compiler does not check.
    @WebMethod(operationName = "GenerateModel", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GenerateModel")
    @RequestWrapper(localName = "GenerateModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GenerateModel")
    @ResponseWrapper(localName = "GenerateModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GenerateModelResponse")
    public void generateModel(
        @WebParam(name = "DataSource", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String dataSource,
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties,
        @WebParam(name = "ItemInfo", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<CatalogItem> itemInfo,
        @WebParam(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfWarning> warnings
    );

    // Returns the caller's permissions on one item of a model, identified by model and
    // modelItemID, as an ArrayOfString. The result type differs from the ArrayOfString1 that
    // getPermissions returns for catalog items.
    @WebMethod(operationName = "GetModelItemPermissions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetModelItemPermissions")
    @WebResult(name = "Permissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetModelItemPermissions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPermissions")
    @ResponseWrapper(localName = "GetModelItemPermissionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPermissionsResponse")
    public ArrayOfString getModelItemPermissions(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID
    );

    // Replaces the policies of one model item with the given ArrayOfPolicy and returns nothing.
    // getModelItemPolicies reads them back together with an inheritance flag.
    @WebMethod(operationName = "SetModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetModelItemPolicies")
    @RequestWrapper(localName = "SetModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetModelItemPolicies")
    @ResponseWrapper(localName = "SetModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetModelItemPoliciesResponse")
    public void setModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfPolicy policies
    );

    // Reads one model item's policies into an ArrayOfPolicy holder and a boxed Boolean
    // InheritParent holder, in the same layout getPolicies uses for catalog items. Unboxing
    // inheritParent.value throws if the response left it null.
    @WebMethod(operationName = "GetModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetModelItemPolicies")
    @RequestWrapper(localName = "GetModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPolicies")
    @ResponseWrapper(localName = "GetModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetModelItemPoliciesResponse")
    public void getModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID,
        @WebParam(name = "Policies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfPolicy> policies,
        @WebParam(name = "InheritParent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.Boolean> inheritParent
    );

    // Returns a model's definition as raw bytes from the Definition element, narrowed by the
    // perspective string. model and perspective are both Strings, so they must be passed in that
    // order.
    @WebMethod(operationName = "GetUserModel", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetUserModel")
    @WebResult(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetUserModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetUserModel")
    @ResponseWrapper(localName = "GetUserModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetUserModelResponse")
    public byte[] getUserModel(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "Perspective", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String perspective
    );

    // Makes one model item, identified by model and modelItemID, inherit security from its parent,
    // and returns nothing. getModelItemPolicies reports the resulting InheritParent flag.
    @WebMethod(operationName = "InheritModelItemParentSecurity", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/InheritModelItemParentSecurity")
    @RequestWrapper(localName = "InheritModelItemParentSecurity", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.InheritModelItemParentSecurity")
    @ResponseWrapper(localName = "InheritModelItemParentSecurityResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.InheritModelItemParentSecurityResponse")
    public void inheritModelItemParentSecurity(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID
    );

    // Assigns the drillthrough reports of one model item from an ArrayOfModelDrillthroughReport
    // and returns nothing. listModelDrillthroughReports returns the same type, so it can be read,
    // changed and sent back.
    @WebMethod(operationName = "SetModelDrillthroughReports", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetModelDrillthroughReports")
    @RequestWrapper(localName = "SetModelDrillthroughReports", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDrillthroughReports")
    @ResponseWrapper(localName = "SetModelDrillthroughReportsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetModelDrillthroughReportsResponse")
    public void setModelDrillthroughReports(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID,
        @WebParam(name = "Reports", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfModelDrillthroughReport reports
    );

    // Returns the drillthrough reports of one model item as an ArrayOfModelDrillthroughReport from
    // the Reports element, the same type setModelDrillthroughReports accepts.
    @WebMethod(operationName = "ListModelDrillthroughReports", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListModelDrillthroughReports")
    @WebResult(name = "Reports", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListModelDrillthroughReports", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelDrillthroughReports")
    @ResponseWrapper(localName = "ListModelDrillthroughReportsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelDrillthroughReportsResponse")
    public ArrayOfModelDrillthroughReport listModelDrillthroughReports(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID
    );

    // Lists the child items of one model item, returning an ArrayOfModelItem from ModelItems.
    // recursive is a primitive boolean and always sent; true asks for every descendant rather than
    // only direct children.
    @WebMethod(operationName = "ListModelItemChildren", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListModelItemChildren")
    @WebResult(name = "ModelItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListModelItemChildren", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemChildren")
    @ResponseWrapper(localName = "ListModelItemChildrenResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemChildrenResponse")
    public ArrayOfModelItem listModelItemChildren(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model,
        @WebParam(name = "ModelItemID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String modelItemID,
        @WebParam(name = "Recursive", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean recursive
    );

    // Returns the model item type names as an ArrayOfString from ListModelItemTypesResult, with no
    // input.
    @WebMethod(operationName = "ListModelItemTypes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListModelItemTypes")
    @WebResult(name = "ListModelItemTypesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListModelItemTypes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemTypes")
    @ResponseWrapper(localName = "ListModelItemTypesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelItemTypesResponse")
    public ArrayOfString listModelItemTypes();

    // Returns the perspectives of the named model as an ArrayOfModelCatalogItem from
    // ModelCatalogItems. A perspective named here is a value for getUserModel's perspective
    // argument.
    @WebMethod(operationName = "ListModelPerspectives", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListModelPerspectives")
    @WebResult(name = "ModelCatalogItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListModelPerspectives", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelPerspectives")
    @ResponseWrapper(localName = "ListModelPerspectivesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListModelPerspectivesResponse")
    public ArrayOfModelCatalogItem listModelPerspectives(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model
    );

    // Rebuilds the named model and returns Warnings as an ArrayOfWarning. A normal return with
    // warnings present still counts as success for the proxy, so callers must look at the result
    // themselves.
    @WebMethod(operationName = "RegenerateModel", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/RegenerateModel")
    @WebResult(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "RegenerateModel", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.RegenerateModel")
    @ResponseWrapper(localName = "RegenerateModelResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.RegenerateModelResponse")
    public ArrayOfWarning regenerateModel(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model
    );

    // Clears the item-level policies of the named model and returns nothing. No model item ID is
    // taken, so the call acts on the model as a whole rather than on one item.
    @WebMethod(operationName = "RemoveAllModelItemPolicies", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/RemoveAllModelItemPolicies")
    @RequestWrapper(localName = "RemoveAllModelItemPolicies", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.RemoveAllModelItemPolicies")
    @ResponseWrapper(localName = "RemoveAllModelItemPoliciesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.RemoveAllModelItemPoliciesResponse")
    public void removeAllModelItemPolicies(
        @WebParam(name = "Model", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String model
    );

    // Creates a shared schedule and returns its ScheduleID string, the key for deleteSchedule,
    // getScheduleProperties, pauseSchedule, resumeSchedule, setScheduleProperties and
    // listScheduledItems. The ScheduleDefinition object carries the timing; name and siteUrl are
    // Strings separated by it, so the compiler does catch a swap of name with the definition.
    @WebMethod(operationName = "CreateSchedule", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateSchedule")
    @WebResult(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "CreateSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateSchedule")
    @ResponseWrapper(localName = "CreateScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateScheduleResponse")
    public java.lang.String createSchedule(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleDefinition scheduleDefinition,
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl
    );

    // Deletes the shared schedule with the given ID and returns nothing.
    @WebMethod(operationName = "DeleteSchedule", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/DeleteSchedule")
    @RequestWrapper(localName = "DeleteSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteSchedule")
    @ResponseWrapper(localName = "DeleteScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.DeleteScheduleResponse")
    public void deleteSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID
    );

    // Lists the shared schedules, optionally scoped by siteUrl, returning an ArrayOfSchedule from
    // Schedules.
    @WebMethod(operationName = "ListSchedules", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListSchedules")
    @WebResult(name = "Schedules", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListSchedules", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSchedules")
    @ResponseWrapper(localName = "ListSchedulesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListSchedulesResponse")
    public ArrayOfSchedule listSchedules(
        @WebParam(name = "SiteUrl", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String siteUrl
    );

    // Returns one shared schedule as a Schedule object from the Schedule element, looked up by the
    // scheduleID that createSchedule or listSchedules supplied.
    @WebMethod(operationName = "GetScheduleProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetScheduleProperties")
    @WebResult(name = "Schedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetScheduleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetScheduleProperties")
    @ResponseWrapper(localName = "GetSchedulePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetSchedulePropertiesResponse")
    public Schedule getScheduleProperties(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID
    );

    // Returns the schedule state names as an ArrayOfString from ListScheduleStatesResult, with no
    // input.
    @WebMethod(operationName = "ListScheduleStates", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListScheduleStates")
    @WebResult(name = "ListScheduleStatesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListScheduleStates", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduleStates")
    @ResponseWrapper(localName = "ListScheduleStatesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduleStatesResponse")
    public ArrayOfString listScheduleStates();

    // Pauses the shared schedule with the given ID and returns nothing; resumeSchedule reverses
    // it.
    @WebMethod(operationName = "PauseSchedule", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/PauseSchedule")
    @RequestWrapper(localName = "PauseSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.PauseSchedule")
    @ResponseWrapper(localName = "PauseScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.PauseScheduleResponse")
    public void pauseSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID
    );

    // Resumes a paused shared schedule with the given ID and returns nothing.
    @WebMethod(operationName = "ResumeSchedule", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ResumeSchedule")
    @RequestWrapper(localName = "ResumeSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ResumeSchedule")
    @ResponseWrapper(localName = "ResumeScheduleResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ResumeScheduleResponse")
    public void resumeSchedule(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID
    );

    // Updates a shared schedule. The order is name, then scheduleID, then definition; name and
    // scheduleID are both Strings, so putting the ID first compiles and sends the values to the
    // wrong elements. Note that the order differs from createSchedule, where the name is followed
    // by the definition.
    @WebMethod(operationName = "SetScheduleProperties", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetScheduleProperties")
    @RequestWrapper(localName = "SetScheduleProperties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetScheduleProperties")
    @ResponseWrapper(localName = "SetSchedulePropertiesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetSchedulePropertiesResponse")
    public void setScheduleProperties(
        @WebParam(name = "Name", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String name,
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleDefinition scheduleDefinition
    );

    // Returns, as an ArrayOfCatalogItem from Items, the catalog items that use the shared schedule
    // with the given ID. Checking this before deleteSchedule shows which items rely on the
    // schedule.
    @WebMethod(operationName = "ListScheduledItems", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListScheduledItems")
    @WebResult(name = "Items", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListScheduledItems", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduledItems")
    @ResponseWrapper(localName = "ListScheduledItemsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListScheduledItemsResponse")
    public ArrayOfCatalogItem listScheduledItems(
        @WebParam(name = "ScheduleID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String scheduleID
    );

    // Writes the parameter definitions of the item at itemPath from an ArrayOfItemParameter and
    // returns nothing. getItemParameters returns the same type, so a read-modify-write can pass
    // the collection straight back.
    @WebMethod(operationName = "SetItemParameters", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemParameters")
    @RequestWrapper(localName = "SetItemParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemParameters")
    @ResponseWrapper(localName = "SetItemParametersResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemParametersResponse")
    public void setItemParameters(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfItemParameter parameters
    );

    // Returns the parameters of the item at itemPath as an ArrayOfItemParameter. historyID selects
    // a snapshot. forRendering is a primitive boolean and always sent. values supplies known
    // parameter values, and credentials supplies data-source credentials. Because values and
    // credentials shape the answer, calling again with the values chosen so far lets dependent
    // parameters be resolved step by step.
    @WebMethod(operationName = "GetItemParameters", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemParameters")
    @WebResult(name = "Parameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemParameters", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemParameters")
    @ResponseWrapper(localName = "GetItemParametersResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemParametersResponse")
    public ArrayOfItemParameter getItemParameters(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "HistoryID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String historyID,
        @WebParam(name = "ForRendering", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        boolean forRendering,
        @WebParam(name = "Values", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfParameterValue values,
        @WebParam(name = "Credentials", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfDataSourceCredentials credentials
    );

    // Returns the parameter type names as an ArrayOfString from ListParameterTypesResult, with no
    // input.
    @WebMethod(operationName = "ListParameterTypes", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListParameterTypes")
    @WebResult(name = "ListParameterTypesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListParameterTypes", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParameterTypes")
    @ResponseWrapper(localName = "ListParameterTypesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParameterTypesResponse")
    public ArrayOfString listParameterTypes();

    // Returns the parameter state names as an ArrayOfString from ListParameterStatesResult, with
    // no input.
    @WebMethod(operationName = "ListParameterStates", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListParameterStates")
    @WebResult(name = "ListParameterStatesResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListParameterStates", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParameterStates")
    @ResponseWrapper(localName = "ListParameterStatesResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListParameterStatesResponse")
    public ArrayOfString listParameterStates();

    // Opens an edit session for report under parent using the given definition bytes and returns
    // two OUT holders: the EditSessionID string and any Warnings. Nothing is returned directly, so
    // the session ID is available only after the call, from editSessionID.value.
    @WebMethod(operationName = "CreateReportEditSession", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateReportEditSession")
    @RequestWrapper(localName = "CreateReportEditSession", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateReportEditSession")
    @ResponseWrapper(localName = "CreateReportEditSessionResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateReportEditSessionResponse")
    public void createReportEditSession(
        @WebParam(name = "Report", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String report,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Definition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        byte[] definition,
        @WebParam(name = "EditSessionID", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<java.lang.String> editSessionID,
        @WebParam(name = "Warnings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfWarning> warnings
    );

    // Creates a linked item at itemPath under parent that points to link, with optional
    // properties, and returns nothing. Three of the inputs are Strings in path, parent, link
    // order, which the compiler does not enforce.
    @WebMethod(operationName = "CreateLinkedItem", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/CreateLinkedItem")
    @RequestWrapper(localName = "CreateLinkedItem", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateLinkedItem")
    @ResponseWrapper(localName = "CreateLinkedItemResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.CreateLinkedItemResponse")
    public void createLinkedItem(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Parent", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String parent,
        @WebParam(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String link,
        @WebParam(name = "Properties", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ArrayOfProperty properties
    );

    // Changes the target that the linked item at itemPath points to; both arguments are Strings in
    // path-then-link order. getItemLink reads the current target.
    @WebMethod(operationName = "SetItemLink", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetItemLink")
    @RequestWrapper(localName = "SetItemLink", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemLink")
    @ResponseWrapper(localName = "SetItemLinkResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetItemLinkResponse")
    public void setItemLink(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String link
    );

    // Returns the target of the linked item at itemPath as a String from the Link element, the
    // same value setItemLink writes.
    @WebMethod(operationName = "GetItemLink", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/GetItemLink")
    @WebResult(name = "Link", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "GetItemLink", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemLink")
    @ResponseWrapper(localName = "GetItemLinkResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.GetItemLinkResponse")
    public java.lang.String getItemLink(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath
    );

    // Returns the execution setting names as an ArrayOfString from ListExecutionSettingsResult.
    // These strings are the values setExecutionOptions takes as executionSetting and
    // getExecutionOptions returns in its ExecutionSetting holder.
    @WebMethod(operationName = "ListExecutionSettings", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/ListExecutionSettings")
    @WebResult(name = "ListExecutionSettingsResult", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
    @RequestWrapper(localName = "ListExecutionSettings", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExecutionSettings")
    @ResponseWrapper(localName = "ListExecutionSettingsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.ListExecutionSettingsResponse")
    public ArrayOfString listExecutionSettings();

    // Writes an item's execution setting and schedule. The schedule arguments come in the order
    // NoSchedule, ScheduleReference, ScheduleDefinition, which differs from the holder order in
    // getExecutionOptions; because the types differ, a swap fails to compile rather than misroute
    // data. Nothing here requires that only one of the three schedule forms is supplied.
    @WebMethod(operationName = "SetExecutionOptions", action = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer/SetExecutionOptions")
    @RequestWrapper(localName = "SetExecutionOptions", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetExecutionOptions")
    @ResponseWrapper(localName = "SetExecutionOptionsResponse", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", className = "gov.va.med.pcmm.service.ssrs.client.SetExecutionOptionsResponse")
    public void setExecutionOptions(
        @WebParam(name = "ItemPath", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String itemPath,
        @WebParam(name = "ExecutionSetting", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        java.lang.String executionSetting,
        @WebParam(name = "NoSchedule", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        NoSchedule noSchedule,
        @WebParam(name = "ScheduleReference", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleReference scheduleReference,
        @WebParam(name = "ScheduleDefinition", targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer")
        ScheduleDefinition scheduleDefinition
    );
}
