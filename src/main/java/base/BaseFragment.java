/*
 * Runs the setup every screen shares across the fragment lifecycle and offers empty hooks for
 * subclasses to override. onCreateView builds the binding, then the view model from
 * createRepository, then calls checkIfUserLoggedIn. onViewCreated calls the one-argument hook
 * before setUpObservers, onViewStateRestored calls onReady, and onDestroyView calls
 * onDestroyBinding. The view model class is found by reflection on the subclass's generic
 * superclass and built with the repository through a matching one-argument constructor. The
 * navigation helpers cast the host to HomeActivity, so these screens must live in it.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.thebibleunpacked.android.network.models.CustomerLanguageModel;
import app.thebibleunpacked.android.ui.activities.HomeActivity;

/**
 * Base of the app's screens. It inflates the binding, builds the view model (the second type
 * argument, when it is a ViewModel) from the repository that createRepository() gives, and calls the
 * one-argument onViewCreated(view) hook.
 */
public abstract class BaseFragment<VB extends ViewBinding, VM> extends Fragment {
    /**
     * Set in onCreateView and not cleared by this class; null before the view is first created.
     */
    public VB binding;
    /**
     * Stays null when the second type argument is not a ViewModel class.
     */
    public VM viewModel;

    public BaseFragment() {
        super();
    }

    public BaseFragment(int layoutRes) {
        super(layoutRes);
    }

    protected abstract VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /** The repository the view model is built on. */
    protected abstract BaseRepository createRepository();

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * Runs right after the view is created and before setUpObservers; like the other empty hooks
     * here, it does nothing unless overridden.
     */
    public void onViewCreated(@NonNull View view) {
    }

    public void checkIfUserLoggedIn() {
    }

    public void onReady() {
    }

    public void onDestroyBinding() {
    }

    /** Registers the screen's LiveData observers, once its view is set up. */
    public void setUpObservers() {
    }

    /** Loads the screen's data again (after a failure). */
    public void onRetry() {
    }

    /** The languages the app offers: every ISO language, by its English name, with its code. */
    public List<CustomerLanguageModel> getListLanguages() {
        // Builds a new list on each call, in the order Locale.getISOLanguages gives, naming each
        // language through a Locale made from the bare code.
        List<CustomerLanguageModel> languages = new ArrayList<>();
        for (String code : Locale.getISOLanguages()) {
            languages.add(new CustomerLanguageModel(new Locale(code).getDisplayLanguage(Locale.ENGLISH), code));
        }
        return languages;
    }

    /** The English name of the language the app shows while none is chosen: the device's. */
    public String getDefaultLanguage() {
        // For example, on a device set to French this returns "French".
        return Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding comes first because the returned root depends on it. A new repository is
        // made on every view creation.
        binding = createBinding(inflater, container);
        viewModel = buildViewModel(createRepository());
        checkIfUserLoggedIn();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs before setUpObservers, so anything it prepares is ready when the observers
        // are registered.
        onViewCreated(view);
        setUpObservers();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the saved view state has been applied, so onReady sees the restored widget
        // values.
        onReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyBinding();
    }

    /** Opens a screen over this one in the HomeActivity. */
    public void addFragment(Fragment fragment) {
        ((HomeActivity) requireActivity()).addFragment(fragment);
    }

    /** BACK closes the screen; MENU opens the side menu. */
    public void handleLeftButton(AMSTitleBar.LeftButton button, Fragment fragment) {
        // Any other LeftButton does nothing. Both branches cast the host to HomeActivity, and
        // requireActivity throws when the fragment is not attached.
        if (button == AMSTitleBar.LeftButton.BACK) {
            ((HomeActivity) requireActivity()).removeFragment(fragment);
        } else if (button == AMSTitleBar.LeftButton.MENU) {
            ((HomeActivity) requireActivity()).openSideMenu();
        }
    }

    @SuppressWarnings("unchecked")
    private VM buildViewModel(BaseRepository repository) {
        Type type = getClass().getGenericSuperclass();
        // Climbs the class chain until it reaches BaseFragment with its type arguments. For
        // example, with B extends A and A extends BaseFragment<ABinding, AViewModel>, B's generic
        // superclass is the plain class A, so the loop steps to A's generic superclass, a
        // ParameterizedType of BaseFragment, and stops.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseFragment.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        // Index 1 is VM. A type variable or a parameterized type is not a Class, so it also leads
        // to null.
        Type vm = ((ParameterizedType) type).getActualTypeArguments()[1];
        if (!(vm instanceof Class) || !ViewModel.class.isAssignableFrom((Class<?>) vm)) {
            return null;
        }
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                try {
                    // Takes the first public constructor, in getConstructors order, with exactly
                    // one parameter that the repository is an instance of, so a supertype or
                    // interface parameter also matches; otherwise it uses the public no-argument
                    // constructor. Any reflective failure becomes an IllegalStateException.
                    for (Constructor<?> constructor : modelClass.getConstructors()) {
                        Class<?>[] params = constructor.getParameterTypes();
                        if (params.length == 1 && params[0].isInstance(repository)) {
                            return modelClass.cast(constructor.newInstance(repository));
                        }
                    }
                    return modelClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // ViewModelProvider keeps models in this fragment's ViewModelStore. If a model of this
        // class is already stored, it is returned, and the factory with the new repository is not
        // called.
        return (VM) new ViewModelProvider(this, factory).get((Class<? extends ViewModel>) vm);
    }
}
