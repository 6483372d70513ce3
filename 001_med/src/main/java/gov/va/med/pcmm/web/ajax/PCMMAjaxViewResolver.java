/*
 * Turns the return value of each @ResponseBody handler method into a ModelAndView whose JSON view
 * holds the value under "ajaxResult". A PCMMAjaxCustomizations annotation can drop that wrapper
 * and add Jackson mixins. Views are built through the injected proxy of this bean, so that
 * @Cacheable on createView takes effect, with hash supplying the key. The embedded mapper writes
 * Date and ZonedDateTime as epoch milliseconds and LocalDate as M/d/yyyy text.
 */
package gov.va.med.pcmm.web.ajax;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.DateDeserializers;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.DateSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;
import org.springframework.ui.ExtendedModelMap;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.annotation.ModelAndViewResolver;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * Common resolver for all ajax calls
 */
@Component(value = "pcmmAjaxViewResolver")
public class PCMMAjaxViewResolver implements ModelAndViewResolver
{
	/**
	 * Each view gets its own mapper, so mixins set for one handler's view do not leak into the
	 * views of other handlers.
	 */
	public static class PCMMJsonObjectMapper extends ObjectMapper
	{
		private static final long serialVersionUID = 3889851622287778724L;

		/**
		 * Object mapper with the application's date serializers and the given mixins
		 * @param mixins
		 */
		public PCMMJsonObjectMapper(JacksonMixin ... mixins)
		{
			SimpleModule module = new SimpleModule("JSONModule", new Version(2, 0, 0, null, null, null));
			//Standard serializers
			module.addSerializer(Date.class, new DateSerializer(true, null));
			// The serializer above has its timestamp flag set to true, so Dates are written as
			// numbers. This deserializer reads them back.
			module.addDeserializer(Date.class, new DateDeserializers.DateDeserializer());

			// When the handler has no customizations annotation, mixins is null and only the
			// standard serializers are registered.
			if(mixins != null)
			{
				for(JacksonMixin mixin : mixins)
				{
					module.setMixInAnnotation(mixin.targetType(), mixin.mixinType());
				}
			}
			// ZonedDateTime, as epoch milliseconds

			module.addSerializer(ZonedDateTime.class, new StdSerializer<ZonedDateTime>(ZonedDateTime.class)
			{

				@Override
				public void serialize(ZonedDateTime value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException
				{
					// The zone is dropped. An instant one second after the epoch is written as
					// 1000.
					jgen.writeNumber(value.toInstant().toEpochMilli());

				}
			});

			module.addDeserializer(ZonedDateTime.class, new StdDeserializer<ZonedDateTime>(ZonedDateTime.class)
			{
				private static final long serialVersionUID = -3290548677012921823L;

				@Override
				public ZonedDateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
				{
					// The value must be a JSON number. It is placed in the JVM default zone, not
					// the zone it had when it was written, so 1000 becomes one second after the
					// epoch in the server's zone.
					return ZonedDateTime.ofInstant(Instant.ofEpochMilli(jp.getNumberValue().longValue()), ZoneId.of(TimeZone.getDefault().getID()));

				}
			});

			//LocalDate

			module.addSerializer(LocalDate.class, new StdSerializer<LocalDate>(LocalDate.class)
			{

				@Override
				public void serialize(LocalDate value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException
				{
					// No leading zeros: the fifth of March comes out as "3/5/" followed by the
					// four-digit year.
					jgen.writeString(value.format(DateTimeFormatter.ofPattern("M/d/yyyy")));

				}
			});

			module.addDeserializer(LocalDate.class, new StdDeserializer<LocalDate>(LocalDate.class)
			{
				private static final long serialVersionUID = -3290548677012921823L;

				@Override
				public LocalDate deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
				{
					DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy");
					// Parsing uses the same pattern and accepts one- or two-digit month and day.
					// Text that does not match throws DateTimeParseException.
					return LocalDate.parse(jp.getValueAsString(), dateTimeFormatter);

				}
			});

			// Registration comes last, after every serializer, deserializer and mixin has been
			// added to the module.
			registerModule(module);
		}
	}

	/**
	 * Model key that holds the handler's return value; it is also the name given to each view
	 * bean.
	 */
	public static final String AJAX_RESULT_MODEL_KEY = "ajaxResult";

	/**
	 * createView is called through this proxy because a plain this.createView call would skip
	 * Spring's caching.
	 */
	@Resource(name = "pcmmAjaxViewResolver")
	private PCMMAjaxViewResolver selfProxy;

	/**
	 * Utility method to detect if we have an Ajax request to send back
	 * @param request Whatever request this wants to chew on for a view request
	 * @param modelAndView
	 * @return true if the view is a JSON view
	 */
	public static boolean isAjax(HttpServletRequest request, ModelAndView modelAndView)
	{
		// The request is not consulted; only the type of the view decides.
		return modelAndView != null && modelAndView.getView() instanceof MappingJackson2JsonView;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ModelAndView resolveModelAndView(Method handlerMethod, Class handlerType, Object returnValue, ExtendedModelMap implicitModel, NativeWebRequest webRequest)
	{
		//Get default settings
		Annotation[] methodAnnotations = handlerMethod.getDeclaredAnnotations();
		boolean responseBody = false;
		boolean skipAjaxResultJSONWrapper = false;
		JacksonMixin[] mixins = null;

		//Examine the method annotations
		for(int i = 0; i < methodAnnotations.length; ++i)
		{
			// Only annotations declared directly on the method are seen, not inherited ones.
			if(methodAnnotations[i] instanceof ResponseBody)
			{
				responseBody = true;
			}
			if(methodAnnotations[i] instanceof PCMMAjaxCustomizations)
			{
				final PCMMAjaxCustomizations c = (PCMMAjaxCustomizations)methodAnnotations[i];
				skipAjaxResultJSONWrapper = c.serializeRawObject();
				mixins = c.jacksonMixins();
			}
		}

		if(responseBody)
		{
			//Wrap the return value in a JSON view
			MappingJackson2JsonView v = selfProxy.createView(skipAjaxResultJSONWrapper, mixins);
			ModelAndView mav = new ModelAndView();
			mav.setView(v);
			// The model holds this single key, so the unwrap setting in createView can pull the
			// value back out.
			mav.addObject(AJAX_RESULT_MODEL_KEY, returnValue);
			return mav;
		}
		else
		{
			// UNRESOLVED lets Spring try its other resolvers for a method without @ResponseBody.
			return ModelAndViewResolver.UNRESOLVED;
		}
	}

	/**
	 * Separate method to create a json view, so views can be cached per wrapper setting and mixin combination
	 * @param skipAjaxResultJSONWrapper
	 * @param mixins
	 * @return The JSON view
	 */
	@Cacheable(value = "ajaxViews", key="T(gov.va.med.pcmm.web.ajax.PCMMAjaxViewResolver).hash(#skipAjaxResultJSONWrapper,#mixins)")
	public MappingJackson2JsonView createView(boolean skipAjaxResultJSONWrapper, JacksonMixin[] mixins)
	{
		MappingJackson2JsonView v = new MappingJackson2JsonView();
		final ObjectMapper om = new PCMMJsonObjectMapper(mixins); 
		v.setObjectMapper(om);
		// When true, the only model entry is written on its own, not as {"ajaxResult": value}.
		v.setExtractValueFromSingleKeyModel(skipAjaxResultJSONWrapper);
		//Override bean name
		v.setBeanName(AJAX_RESULT_MODEL_KEY);
		return v;
	}
	
	/**
	 * Simple hash key gen for method
	 * @param skipAjaxResultJSONWrapper
	 * @param mixins
	 * @return The cache key
	 */
	public static Object hash(boolean skipAjaxResultJSONWrapper, JacksonMixin[] mixins)
	{
		// Key example: hash(true, null) gives "true". One mixin gives "false,class <mixin
		// name>,class <target name>", in the order the annotation lists them.
		StringBuilder sb = new StringBuilder();
		sb.append(skipAjaxResultJSONWrapper);
		if(mixins != null)
		{
			for(JacksonMixin mixin : mixins)
			{
				sb.append(",").append(mixin.mixinType()).append(",").append(mixin.targetType());
			}
		}
		return sb.toString();
	}
}
